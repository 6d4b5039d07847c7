// Stand-in for CityPicker 2.x (com.zaaach.citypicker): the state of a location that succeeded, as passed to locateComplete.
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int SUCCESS = 132;
}
