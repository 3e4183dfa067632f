/*
 * A length filter that shows a toast tip when an edit would exceed the maximum, then lets
 * InputFilter.LengthFilter do the actual trimming.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.jalvador.comm.ToastUtil;

public class TextLengthFilter extends InputFilter.LengthFilter {
	private int mLen;//最大输入长度
	private Context mContext;
	private String mTip;//提示语
	public TextLengthFilter(Context context,int len,String tip){
		super(len);
		mLen = len;
		mContext = context;
		mTip = tip;
	}
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int destLen = dest.length();
		int sourceLen = dend - dstart;
		// The length left after removing the replaced range, plus the whole source. Example: with
		// a max of 10, 8 characters present and "xyz" typed, the sum is 11, so the tip shows and
		// the parent keeps "xy".
		int textLen = destLen - sourceLen;
		int sum = textLen + source.length();
		if(sum > mLen){
			ToastUtil.showMessage(mContext,mTip);
		}
		return super.filter(source, start, end, dest, dstart, dend);
	}
}
