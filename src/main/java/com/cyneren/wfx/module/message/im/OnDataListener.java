package com.cyneren.wfx.module.message.im;

/**
 * Callback contract for work done off the main thread, with results matched by request code.
 */
public interface OnDataListener {
	/**
	 * Produces the data in the background.
	 * 
	 * @param requestCode  request code
	 */
	public Object doInBackground(int requestCode, String id);

	/**
	 * Receives the value that doInBackground returned for the same request code.
	 */
	public void onSuccess(int requestCode, Object result);

	/**
	 * Callback exception
	 * 
	 * @param requestCode  request code
	 * @param state  failure state
	 * @param result
	 */
	public void onFailure(int requestCode, int state, Object result);

}
