/*
 * Holds one Wi-Fi access point's BSSID, signal level and SSID, taken either from a scan result or
 * from explicit values such as the current connection. toJson turns it into the per-AP object that
 * WifiScanner collects into a JSON array. Ordering puts stronger signals first, and equality and
 * hashing use only BSSID and level, so entries differing only in SSID are equal.
 */
package cn.jpush.android.location;

import android.net.wifi.ScanResult;

import cn.jpush.android.util.LogUtil;

import org.json.JSONObject;

public final class WifiApInfo implements Comparable {
	public final String bssid;
	public final int level;
	public final String ssid;
	final WifiScanner owner;
	private static final String[] lookupStrings;

	public WifiApInfo(WifiScanner owner, ScanResult scanResult) {
		this.owner = owner;
		this.bssid = scanResult.BSSID;
		this.level = scanResult.level;
		this.ssid = scanResult.SSID;
	}

	public WifiApInfo(WifiScanner owner, String bssid, int level, String ssid) {
		this.owner = owner;
		this.bssid = bssid;
		this.level = level;
		this.ssid = ssid;
	}

	/**
	 * Writes BSSID, level and a fixed 0 under a third key; the SSID is not included. If a put
	 * throws, the warning is logged and the object is returned with the keys already added.
	 */
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(WifiApInfo.lookupStrings[2], this.bssid);
			json.put(WifiApInfo.lookupStrings[1], this.level);
			json.put(WifiApInfo.lookupStrings[0], 0);
		} catch (Exception e) {
			LogUtil.warn();
		}
		return json;
	}

	@Override
	public final int compareTo(Object another) {
		// A higher level sorts first: comparing -40 against -70 gives -70 - (-40) = -30, placing
		// -40 earlier.
		return (((WifiApInfo) another).level - this.level);
	}

	@Override
	public final boolean equals(Object another) {
		boolean b = true;
		if (another != this) {
			if (!(another instanceof WifiApInfo)) {
				b = false;
			} else {
				WifiApInfo anotherWifiApInfo = (WifiApInfo) another;
				if ((anotherWifiApInfo.level != this.level)
						|| (!anotherWifiApInfo.bssid.equals(this.bssid)))  {
					b = false;
				}
			}
		}
		return b;
	}

	@Override
	public final int hashCode() {
		// Uses the same two fields as equals, so equal objects get equal hashes.
		return (this.level ^ this.bssid.hashCode());
	}

	// Decodes the XOR-obfuscated lookup strings.
	static {
		String[] decoded = new String[3];
		String encoded = "";
		int step = -1;
		int index = 0;
		String[] result;
		decode:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			boolean skipDecode = length > 1;
			while (true) {
				if (!skipDecode) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						switch (keyIndex % 5) {
						case 0:
							key = 56;
							break;
						case 1:
							key = 90;
							break;
						case 2:
							key = 70;
							break;
						case 3:
							key = 23;
							break;
						default:
							key = 19;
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
					skipDecode = true;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (step) {
					case 0:
						decoded[index] = value;
						index = 2;
						encoded = "";
						step = 1;
						continue decode;
					case 1:
						decoded[index] = value;
						result = decoded;
						break decode;
					default:
						decoded[index] = value;
						encoded = "";
						index = 1;
						step = 0;
						continue decode;
					}
				}
				skipDecode = false;
			}
		}
		lookupStrings = result;
	}
}
