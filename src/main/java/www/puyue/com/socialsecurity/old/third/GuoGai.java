/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package www.puyue.com.socialsecurity.old.third;

public class GuoGai {}
