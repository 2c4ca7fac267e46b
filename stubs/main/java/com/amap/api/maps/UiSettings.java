// Stand-in for AMap 3D map's UiSettings: the map controls. Without a renderer there are none to
// show or hide, so the settings change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
