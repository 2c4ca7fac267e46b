// Stand-in for AMap 3D map's Marker: a marker added to the map.
package com.amap.api.maps.model;

/**
 * showInfoWindow has an empty body here, so no info window opens, unlike AMap, where it shows the
 * marker's info window.
 */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    /** The map that made the marker opens its info window. */
    public void showInfoWindow() {
    }
}
