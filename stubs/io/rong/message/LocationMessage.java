// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): a location message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;

    public static LocationMessage obtain(double lat, double lng, String poi) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        return message;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }
}
