package cn.dalvavex.infiniteindicator.page;

/**
 * One banner page: an id, the image (anything the ImageLoader accepts) and its click listener.
 */
public class Page
{
	/**
	 * The banner itself never reads data.
	 */
	public String data;
	/**
	 * Passed unchanged to ImageLoader.load.
	 */
	public Object res;
	/**
	 * May be null; clicks are then ignored.
	 */
	public OnPageClickListener onPageClickListener;

	public Page(String data, Object res, OnPageClickListener listener)
	{
		this.data = data;
		this.res = res;
		this.onPageClickListener = listener;
	}
}
