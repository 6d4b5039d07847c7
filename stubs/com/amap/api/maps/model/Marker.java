// Stand-in for Amap's Marker: a placed point with its title (icons are not drawn).
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) { position = options.position; title = options.title; }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public void setIcon(BitmapDescriptor icon) { }
}
