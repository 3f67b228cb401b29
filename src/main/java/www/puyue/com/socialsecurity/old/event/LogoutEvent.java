package www.puyue.com.socialsecurity.old.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
