/*
 * Reacts to broadcasts for a WifiLocationTracker in two modes. While the tracker is locating and
 * available in state 2, one broadcast action schedules the handler's code 5 to end the scan, and
 * when monitorWifiState is set a Wi-Fi state change flags the tracker and turns its Wi-Fi scanning
 * off. Otherwise, when the intent's state extra is 3, it starts a scan, polls for results, stores
 * them as the tracker's wifiJson, unregisters the tracker's receiver and calls onWifiScanned if
 * the tracker is not locating.
 */
package cn.jpush.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import cn.jpush.android.util.LogUtil;

import java.util.List;

final class WifiScanReceiver extends BroadcastReceiver {
	private static final String[] lookupStrings;
	final WifiLocationTracker tracker;

	private WifiScanReceiver(WifiLocationTracker tracker) {
		super();
		this.tracker = tracker;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	WifiScanReceiver(WifiLocationTracker tracker, byte unused) {
		this(tracker);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean startScan = true;
		if (this.tracker.locating && WifiLocationTracker.isAvailable(this.tracker.context)) {
			if (this.tracker.state == 2) {
				String eventName = intent.getAction();
				if (lookupStrings[2].equals(eventName)) {
					// Removing a pending code 5 first leaves at most one queued, so repeated
					// broadcasts do not end the scan twice.
					this.tracker.handler.removeMessages(5);
					// More than 4000 ms after scanStartTime the end is deferred another 4000 ms;
					// within that window it is posted at once.
					if (System.currentTimeMillis() - this.tracker.scanStartTime > 4000) {
						this.tracker.handler.sendEmptyMessageDelayed(5, 4000);
					} else {
						this.tracker.handler.sendEmptyMessage(5);
					}
				} else if (this.tracker.monitorWifiState) {
					eventName = intent.getAction();
					if (lookupStrings[1].equals(eventName)
							&& intent.getIntExtra(lookupStrings[0], 4) == 2) {
						this.tracker.wifiStateChanged = true;
						this.tracker.setWifiScanEnabled(false);
						LogUtil.info();
					}
				}
			}
		} else if (intent.getIntExtra(lookupStrings[0], 4) == 3) {
			// If startScan reports failure, the loop returns at once and the receiver stays
			// registered.
			startScan = this.tracker.wifiScanner.getWifiManager().startScan();
			long startScanTimestamp = System.currentTimeMillis();
			do {
				try {
					if (!startScan
							|| intent.getIntExtra(lookupStrings[0], 4) != 3) {
						return;
					}

					List<ScanResult> results = this.tracker.wifiScanner.getWifiManager()
							.getScanResults();
					// Empty results are polled again at once, with no wait; after 10000 ms the
					// current list is collected anyway and the tracker is finished the same way as
					// when results arrive.
					if (results == null || results.size() == 0) {
						if (System.currentTimeMillis() - startScanTimestamp > 10000) {
							this.tracker.wifiJson = this.tracker.wifiScanner.getScanJson();
							this.tracker.context.unregisterReceiver(this.tracker.wifiReceiver);
							if (!this.tracker.locating) {
								this.tracker.onWifiScanned();
							}
							return;
						}
						continue;
					}
				} catch (Exception e) {
					// On an exception the method returns after logging, without unregistering or
					// notifying the tracker.
					LogUtil.warn();
					return;
				}

				// results arrived: collect them outside the guarded block
				this.tracker.wifiJson = this.tracker.wifiScanner.getScanJson();
				this.tracker.context.unregisterReceiver(this.tracker.wifiReceiver);

				if (!this.tracker.locating) {
					this.tracker.onWifiScanned();
				}
				return;
			} while (true);
		}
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
							key = 50;
							break;
						case 1:
							key = 119;
							break;
						case 2:
							key = 84;
							break;
						case 3:
							key = 110;
							break;
						default:
							key = 87;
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
