/*
 * Holds one CDMA base-station reading filled in by CellInfoCollector. toString puts station id,
 * mcc, network id, system id, label, latitude and longitude into a fixed format string.
 * toJsonArray parses that text back as a JSON object.
 */
package cn.jpush.android.location;

import cn.jpush.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRecord
{

	private int    stationId;
	private double latitude;
	private double longitude;
	private int    systemId;
	private int    networkId;
	private int    mcc;
	private String label;
	private static final String format;

	// decodes the obfuscated format string
	static {
		// Builds the format string by XORing each character with one of five keys picked by its
		// position mod 5.
		char chars[]  = "".toCharArray();
		int  length   = chars.length;
		int  position = 0;

		if (length <= 1 || length > position) {
			do {
				char c = chars[position];
				switch (position % 5) {
					case 0:
						chars[position] = (char) (28 ^ c);
						break;
					case 1:
						chars[position] = (char) (99 ^ c);
						break;
					case 2:
						chars[position] = (char) (61 ^ c);
						break;
					case 3:
						chars[position] = (char) (100 ^ c);
						break;
					default:
						chars[position] = (char) (55 ^ c);
						break;
				}
				position += 1;
			} while (length != 0 && length > position);
		}

		format = new String(chars).intern();
	}

	public final int getStationId()
	{
		return stationId;
	}

	public final void setStationId(int stationId)
	{
		this.stationId = stationId;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * If the text does not parse as JSON, including the empty result of a failed format, this
	 * returns null rather than an empty array.
	 */
	public final JSONArray toJsonArray()
	{

		JSONArray json = new JSONArray();
		try {
			json.put(new JSONObject(this.toString()));
		}
		catch (JSONException e) {
			LogUtil.warn();
			json = null;
		}
		return json;
	}

	public final void setMcc(int mcc)
	{
		this.mcc = mcc;
	}

	public final void setSystemId(int systemId)
	{
		this.systemId = systemId;
	}

	public final void setNetworkId(int networkId)
	{
		this.networkId = networkId;
	}

	public final void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public final void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	@Override
	public String toString()
	{
		String str = "";

		try {
			// The argument order must match the format's placeholders; a formatting exception is
			// swallowed and the result stays empty.
			str = String.format(format, stationId, mcc, networkId, systemId, label, latitude, longitude);
		}
		catch (Exception e) {
		}

		return str;
	}

}
