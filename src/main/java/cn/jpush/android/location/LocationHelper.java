/*
 * Tracks the device position through the platform LocationManager and keeps the latest coordinates
 * plus a formatted summary of them. startUpdates picks an enabled provider, seeds the state from
 * that provider's last known fix, then registers a listener built with this helper so later fixes
 * come back through updateLocation. latitude, longitude, lastFixTime and locationInfo are the
 * state callers read; they keep their defaults of zero or null until the first fix. stopUpdates
 * detaches the listener again.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import cn.jpush.android.util.LogUtil;

public final class LocationHelper {
	public double latitude;
	public double longitude;
	private Context context;
	/**
	 * Wall-clock time of the last successful updateLocation, not the time stored in the Location
	 * itself.
	 */
	private long lastFixTime;
	private Location lastLocation;
	private LocationManager locationManager;
	private final LocationListener locationListener;
	private String locationInfo;
	private static final String[] lookupStrings;

	public LocationHelper(Context paramContext) {
		this.locationListener = new LocationUpdateListener(this);
		this.context = paramContext;
		this.locationManager = ((LocationManager) this.context
				.getSystemService(LocationHelper.lookupStrings[1]));
	}

	/**
	 * On a null location, or an exception while formatting, locationInfo becomes an empty string;
	 * in the exception case latitude and longitude may already hold the new values.
	 */
	final void updateLocation(Location location) {
		if (location != null) {
			try {
				this.latitude = location.getLatitude();
				this.longitude = location.getLongitude();
				this.lastFixTime = System.currentTimeMillis();
				this.locationInfo = String.format(
						LocationHelper.lookupStrings[2], new Object[] {
								Double.valueOf(this.latitude),
								Double.valueOf(this.longitude),
								Double.valueOf(location.getAltitude()),
								Float.valueOf(location.getBearing()),
								Float.valueOf(location.getAccuracy()) });
				// Returning here keeps the formatted summary from being overwritten by the
				// empty-string fallback below.
				return;
			} catch (Exception e) {
				e.getMessage();
				LogUtil.error();
			}
		}

		this.locationInfo = "";
	}

	public final boolean isLocationEnabled() {
		return this.locationManager
				.isProviderEnabled(LocationHelper.lookupStrings[0]);
	}

	public final void startUpdates() {
		Criteria criteria = new Criteria();
		// In Criteria, 1 is ACCURACY_FINE for setAccuracy and POWER_LOW for setPowerRequirement,
		// so the request asks for fine accuracy at low power.
		criteria.setAccuracy(1);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(1);

		// Passing true limits the choice to providers that are currently enabled.
		String bestProvider = this.locationManager.getBestProvider(criteria,
				true);
		this.lastLocation = this.locationManager
				.getLastKnownLocation(bestProvider);
		// Seeding from the last known fix gives callers a value before the first live update.
		if (this.lastLocation != null) {
			updateLocation(this.lastLocation);
		}

		// Updates come at most every 2000 ms and only after a move of at least 10 metres.
		this.locationManager.requestLocationUpdates(bestProvider, 2000L, 10.0F,
				this.locationListener);
	}

	public final void stopUpdates() {
		this.locationManager.removeUpdates(this.locationListener);
	}

	public final String getLocationInfo() {
		return this.locationInfo;
	}

	public final long getLastFixTime() {
		return this.lastFixTime;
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
							key = 94;
							break;
						case 1:
							key = 19;
							break;
						case 2:
							key = 45;
							break;
						case 3:
							key = 52;
							break;
						default:
							key = 56;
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
