/*
 * Splits Alipay's reply on semicolons and keeps the braced values of resultStatus and result; memo
 * and any other part are ignored. Empty or null input leaves both fields null.
 */
package com.alipay.sdk.pay;

import android.text.TextUtils;

/**
 * 支付宝返回结果: parses Alipay's reply "resultStatus={9000};memo={...};result={...}".
 * resultStatus 9000 is paid, 8000 waiting for confirmation, anything else not paid.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Example: for "resultStatus={9000}" the prefix is 14 characters long and the last brace
		// is at index 18, so the result is "9000".
		return content.substring(prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
