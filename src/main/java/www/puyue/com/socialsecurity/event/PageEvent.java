/*
 * Event carrying a page index fixed in the constructor; it has no setter.
 */
package www.puyue.com.socialsecurity.event;

public class PageEvent
{
	public static final int PAGE_HANDLE = 1;
	private int pageIndex;

	public PageEvent(int index)
	{
		this.pageIndex = index;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}
}
