/*
 * Configuration values from the server, both kept as plain strings.
 */
package www.puyue.com.socialsecurity.data.handle;

public class ConfigObject {

    public String requestURI;
    public String PCPrintLogin;

}
