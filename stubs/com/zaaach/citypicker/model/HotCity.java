// Stand-in for CityPicker 2.x (com.zaaach.citypicker): a city of the picker's hot list.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
