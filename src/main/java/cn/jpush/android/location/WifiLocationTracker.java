/*
 * Gathers one round of cell, Wi-Fi and location-provider data for a subclass that implements
 * onLocationResult. start takes cell JSON from CellInfoCollector, scan JSON from WifiScanner when
 * Wi-Fi is on, and a recent fix from LocationHelper. It then calls onLocationResult unless a Wi-Fi
 * receiver was registered or scanning is skipped. PushService.manualMode acts as a shared busy
 * flag: start returns at once while it is set, and stop clears it and turns Wi-Fi back off if it
 * was off before start.
 */
package cn.jpush.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.service.PushService;
import cn.jpush.android.util.LogUtil;
import cn.jpush.android.util.PushUtil;

import java.util.Date;

import org.json.JSONArray;

public abstract class WifiLocationTracker
{

	public static boolean autoEnable;
	protected boolean     started;
	static boolean        debugToast;
	int                   stage;
	ScanHandler           handler;
	Context               context;
	boolean               wifiStarted;
	long                  lastScanTime;
	CellInfoCollector     cellCollector;
	WifiScanner           locationStore;
	private LocationHelper       cacheStore;
	/**
	 * Filled by the static initializer: indexes 0, 1, 2 and 6 are permissions checked before each
	 * data source, 4 and 5 are broadcast actions for the receiver, and 3 is the default tag.
	 */
	private static final String[] keys;
	public  static       int     timeoutMs;

	private boolean		useWifi = false;
	/**
	 * Captured in start; stop disables Wi-Fi only when this is false.
	 */
	private boolean		wifiWasEnabled;

	private boolean		receiverRegistered = false;

	boolean				locating;

	private final Date	timestamp = new Date();

	int					cellIds[];
	private JSONArray	cellJson;
	JSONArray			wifiJson;

	boolean				skipScan = false;

	final BroadcastReceiver wifiReceiver = new WifiScanReceiver(this, (byte)0);

	int					scanCount;
	private int			failCount;
	private String		locationString;

	public String			  tag;

	private WifiLocationTracker(Context context)
	{
		this.context = context.getApplicationContext();
		this.cellCollector = new CellInfoCollector(context);
		this.locationStore = new WifiScanner(context);
		this.cacheStore = new LocationHelper(context);
	}

	/**
	 * A null or empty tag falls back to keys[3].
	 */
	private WifiLocationTracker(Context context, String tag) {
		this(context);
		if (tag == null || "".equals(tag)) {
			this.tag = keys[3];
		}
		else {
			this.tag = tag;
		}
	}

	private WifiLocationTracker(Context context, String tag, boolean skipScan) {
		this(context, tag);
		this.skipScan = skipScan;
	}

	/**
	 * The private constructors chain into this one, and the base constructor stores the
	 * application context and creates the three helpers.
	 */
	public WifiLocationTracker(Context context, String tag, boolean skipScan, boolean useWifi) {
		this(context, tag, skipScan);
		this.useWifi = useWifi;
	}

	void showDebugToast(Object message)
	{
		if (debugToast) {
			message.toString();
			LogUtil.info();
			Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * All four permissions must be held; stop checks this before it unregisters the receiver.
	 */
	public static boolean hasRequiredPermissions(Context context)
	{
		return PushUtil.hasPermission(context, keys[0])
			&& PushUtil.hasPermission(context, keys[6])
			&& PushUtil.hasPermission(context, keys[2])
			&& PushUtil.hasPermission(context, keys[1]);
	}

	public final String getLocationString()
	{
		String locationInfo = this.cacheStore.getLocationInfo();
		if (locationInfo == null) {
			locationInfo = "";
		}
		return locationInfo;
	}

	public final void setCellJson(JSONArray cellJson)
	{
		this.cellJson = cellJson;
	}

	/**
	 * A located CDMA station is read fresh on each call; otherwise the array cached by start or
	 * setCellJson is returned, or null without the keys[0] permission.
	 */
	public final JSONArray getCellJson()
	{
		if (!PushUtil.hasPermission(context, keys[0])) return null;
		
		if (this.cellCollector.hasLocation()) return this.cellCollector.getCellJson();
		
		JSONArray json = this.cellJson;
		
		return json;
	}

	public final void setWifiJson(JSONArray wifiJson)
	{
		this.wifiJson = wifiJson;
	}

	public final JSONArray getWifiJson()
	{

		JSONArray json;
		if (this.wifiJson != null) {
			json = this.wifiJson;
		}
		else {
			json = null;
		}
		return json;
	}

	public abstract void onLocationResult();
	
	/**
	 * Acts only in stage 1, moves to stage 2 and posts message 1, so handler must be set first.
	 * With Wi-Fi on, a scan starts. With Wi-Fi off and useWifi false, message 5 is posted at once;
	 * otherwise Wi-Fi is switched on, or message 5 follows after 8000 ms.
	 */
	public final void runScanStep()
	{

		if (stage == 1) {

			CellLocation.requestLocationUpdate();
			stage = 2;
			handler.sendEmptyMessage(1);

			if (locationStore.getWifiManager().isWifiEnabled()) {
				locationStore.getWifiManager().startScan();
				wifiStarted = false;
			}
			else if (!useWifi) {
				handler.sendEmptyMessageDelayed(5, 0);
			}
			else {

				lastScanTime = System.currentTimeMillis();
				if (autoEnable && locationStore.getWifiManager().setWifiEnabled(true)) {
					wifiStarted = true;
				}
				else {
					handler.sendEmptyMessageDelayed(5, 8000L);
				}
			}
		}
	}

	public final void start()
	{

		if (PushService.manualMode)
			return;
		else {
			PushService.manualMode = true;

			// Both flags are reset here, replacing the constructor's values for this run.
			useWifi = false;
			skipScan = false;

			if (!PushUtil.hasPermission(context, keys[0])) {
				LogUtil.warn();
				cellJson = null;
			}
			else {
				cellJson = this.cellCollector.getCellsJson();
			}

			if (!PushUtil.hasPermission(context, keys[6])) {
				LogUtil.warn();
				wifiJson = null;
			}
			else {

				wifiWasEnabled = this.locationStore.isWifiEnabled();

				if (!this.locationStore.isWifiEnabled()) {
					if (!useWifi) {
						wifiJson = null;
					}
					else
					if (!PushUtil.hasPermission(context, keys[2])) {
						LogUtil.warn();
						wifiJson = null;
					}
					else if (!skipScan) {
						context.registerReceiver(this.wifiReceiver, new IntentFilter(
										keys[5]));
						context.registerReceiver(this.wifiReceiver, new IntentFilter(
										keys[4]));
						this.locationStore.getWifiManager().setWifiEnabled(true);
						receiverRegistered = true;
					}
				}
				else {
					wifiJson = this.locationStore.getScanJson();
				}
			}

			if (!PushUtil.hasPermission(context, keys[1])) {
				LogUtil.warn();
				locationString = "";
			}
			else if (cacheStore.isLocationEnabled()) {

				cacheStore.startUpdates();

				// A cached fix is used only when it is under 30000 ms old: a fix 12000 ms old is
				// used, while one 45000 ms old leaves locationString unchanged.
				if ("" != cacheStore.getLocationInfo()
								&& cacheStore.getLocationInfo() != null
								&& (System.currentTimeMillis() - cacheStore.getLastFixTime()) < 30000L) {
					failCount = 0;
					locationString = cacheStore.getLocationInfo();
				}
			}
			else {
				locationString = "";
			}

			// When a receiver was registered, the result is not reported here.
			if (!receiverRegistered && !skipScan) {
				onLocationResult();
			}
		}
	}

	public final void stop()
	{
		// Cleared first, so a later start can run again.
		PushService.manualMode = false;

		if (PushUtil.hasPermission(context, keys[1])) {
			if (cacheStore.isLocationEnabled()) {
				cacheStore.stopUpdates();
			}
		}

		if (!wifiWasEnabled && PushUtil.hasPermission(context, keys[2])) {
			locationStore.getWifiManager().setWifiEnabled(false);
		}

		// The unregister and the reset of stage to 0 happen only after a staged scan, and only
		// with every permission held.
		if (stage > 0 && hasRequiredPermissions(context)) {
			context.unregisterReceiver(wifiReceiver);
			handler = null;
			stage = 0;
			if (!wifiWasEnabled) {
				started = false;
				locationStore.getWifiManager().setWifiEnabled(false);
			}
		}
	}

	// decodes the obfuscated string table
	static {
		// Each string is XORed character by character with one of five keys chosen by position mod
		// 5; afterwards timeoutMs is 15000, autoEnable is on and debug toasts are off.
		String encoded[] = { "", "", "", "", "", "", "" };
		String stringArray[] = new String[7];
		
		for (int index = 0; index < encoded.length; index++) {
			char chars[] = encoded[index].toCharArray();
			int  length = chars.length;
			int  position = 0;
			
			if (length <= 1 || length > position) {
				do {
					char c = chars[position];
					switch (position % 5) {
						case 0:
							chars[position] = (char) (113 ^ c);
							break;
						case 1:
							chars[position] = (char) (54 ^ c);
							break;
						case 2:
							chars[position] = (char) (2 ^ c);
							break;
						case 3:
							chars[position] = (char) (27 ^ c);
							break;
						default:
							chars[position] = (char) (21 ^ c);
							break;
					}
					position += 1;
				} while (length != 0 && length > position);
			}
			
			stringArray[index] = (new String(chars)).intern();
		}
		keys = stringArray;
		timeoutMs = 15000;
		autoEnable = true;
		debugToast = false;
	}

}
