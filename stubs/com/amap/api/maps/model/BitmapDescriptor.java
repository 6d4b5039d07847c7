// Stand-in for Amap's BitmapDescriptor (a marker icon; the stand-in map draws none).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
