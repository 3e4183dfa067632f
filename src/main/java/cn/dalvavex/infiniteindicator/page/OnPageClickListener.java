/*
 * Callback for a click on a page, given its position and Page.
 */
package cn.dalvavex.infiniteindicator.page;

public interface OnPageClickListener
{
	void onPageClick(int position, Page page);
}
