/*
 * Reads access points from the platform WifiManager and turns them into a JSON array.
 * collectAccessPoints puts the currently connected AP first and then adds scan results, and
 * getScanJson converts each one with WifiApInfo.toJson. Nothing is collected while Wi-Fi is off,
 * and errors are logged and answered with false or a partial array rather than thrown.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.jpush.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WifiScanner {
	private static final String lookupStrings;

	private WifiManager wifiManager;

	public WifiScanner(Context paramContext) {
		this.wifiManager = ((WifiManager) paramContext
				.getSystemService(WifiScanner.lookupStrings));
	}

	/**
	 * Returns an empty list when Wi-Fi is off. Scan results whose SSID equals the connected AP's
	 * are left out, so with a connected network, two more results of that same name and one other,
	 * the list has two entries.
	 */
	private List<WifiApInfo> collectAccessPoints() {
		List ap = new ArrayList();

		if (!isWifiEnabled()) {
			return ap;
		}

		WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
		WifiApInfo compare = null;
		if (wifiInfo != null) {
			compare = new WifiApInfo(this, wifiInfo.getBSSID(),
					wifiInfo.getRssi(), wifiInfo.getSSID());
		}

		ap = new ArrayList();
		if (compare != null) {
			ap.add(compare);
		}

		List<ScanResult> scanResultsList = this.wifiManager.getScanResults();
		if (scanResultsList != null && scanResultsList.size() > 0) {
			for (ScanResult result : scanResultsList) {
				WifiApInfo info = new WifiApInfo(this, result);
				if (!info.ssid.equals(compare.ssid)) {
					ap.add(info);
				}
			}
		}
		return ap;
	}

	/**
	 * Any exception from the WifiManager is logged and treated as Wi-Fi being off.
	 */
	public final boolean isWifiEnabled() {
		try {
			return this.wifiManager.isWifiEnabled();
		} catch (Exception e) {
			LogUtil.warn();
		}
		return false;
	}

	public final WifiManager getWifiManager() {
		return this.wifiManager;
	}

	/**
	 * Each AP becomes one array element in collection order; if anything throws, the elements
	 * added so far are returned.
	 */
	public final JSONArray getScanJson() {
		JSONArray scanJson = new JSONArray();
		try {
			Iterator<WifiApInfo> i = collectAccessPoints().iterator();
			while (i.hasNext()) {
				JSONObject obj = i.next().toJson();
				scanJson.put(obj);
			}
		} catch (Exception e) {
			LogUtil.warn();
		}
		return scanJson;
	}

	// Decodes the XOR-obfuscated lookup string.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		if (length <= 1 || length > pos) {
			do {
				int keyIndex = pos;
				char[] buffer = chars;
				while (true) {
					char ch = buffer[pos];
					int key;
					switch (keyIndex % 5) {
					case 0:
						key = 22;
						break;
					case 1:
						key = 88;
						break;
					case 2:
						key = 111;
						break;
					case 3:
						key = 3;
						break;
					default:
						key = 53;
						break;
					}
					buffer[pos] = (char) (key ^ ch);
					pos = keyIndex + 1;
					if (length != 0) {
						break;
					}
					buffer = chars;
					keyIndex = pos;
					pos = length;
				}
			} while (length > pos);
		}

		lookupStrings = new String(chars).intern();
	}
}
