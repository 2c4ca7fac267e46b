// Stand-in for AMap 3D map's MarkerOptions: what a new marker shows. Without a renderer only the
// title (read by the info window) matters.
package com.amap.api.maps.model;

public class MarkerOptions {
    String title;

    /**
     * The position is dropped here; AMap places the marker at it.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
