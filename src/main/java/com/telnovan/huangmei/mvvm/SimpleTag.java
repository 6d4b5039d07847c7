package com.telnovan.huangmei.mvvm;

/**
 * A selectable tag of a filter row; type says what it filters ("all", "search", "genre", "role",
 * "special").
 */
public class SimpleTag {
    public String name;
    public int id;
    public String type;
    public int count;
    public boolean selected;

    public SimpleTag(String name, int id, String type, int count, boolean selected) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.count = count;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
