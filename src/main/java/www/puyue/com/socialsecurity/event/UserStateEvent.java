/*
 * Event carrying one action code, meant to be LOGIN 1, LOGOUT 2 or MODIFY_AVATAR 3; the
 * constructor accepts any int, and action stays public and writable.
 */
package www.puyue.com.socialsecurity.event;

public class UserStateEvent
{
	public static final int LOGIN = 1;
	public static final int LOGOUT = 2;
	public static final int MODIFY_AVATAR = 3;

	public int action;

	public UserStateEvent(int action)
	{
		this.action = action;
	}
}
