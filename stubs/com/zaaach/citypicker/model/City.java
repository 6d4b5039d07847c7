// Stand-in for CityPicker 2.x (com.zaaach.citypicker): a city; the app calls its getters by their
// obfuscated names, b() the name and a() the province.
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String province;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
    }

    public String b() { return name; }

    public String a() { return province; }
}
