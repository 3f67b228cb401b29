/*
 * A checked exception with an optional message; both constructors pass straight to Exception.
 */
package www.puyue.com.socialsecurity.ui.widget;

public class ContactItemException extends Exception{
    public ContactItemException() {
        super();
    }

    public ContactItemException(String s) {
        super(s);
    }
}
