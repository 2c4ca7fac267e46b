/*
 * Supplies the marker info window for the map: a custom layout showing only the marker's title,
 * inflated anew on each request.
 */
package com.pelbenor.youyou.ui.activity.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.pelbenor.youyou.R;

public class LocationMarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;

    public LocationMarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The layout is inflated with no parent, so the map places the returned view itself.
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.location_marker_info_window, (ViewGroup) null);
        fillTitle(marker, infoWindow);
        return infoWindow;
    }

    private void fillTitle(Marker marker, View infoWindow) {
        TextView title = infoWindow.findViewById(R.id.location_marker_title);
        // The title is whatever the marker was given in MarkerOptions.title, and it may be null.
        title.setText(marker.getTitle());
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate contents view is supplied; the full window comes from getInfoWindow.
        return null;
    }
}
