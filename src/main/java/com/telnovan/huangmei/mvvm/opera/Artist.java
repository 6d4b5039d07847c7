package com.telnovan.huangmei.mvvm.opera;

/**
 * An artist entry of the collection filter. Equality uses the name only, so contains and indexOf
 * find an entry whatever its count. operaCount starts at 1 for the entry's first opera.
 */
public class Artist {
    public Artist(String name) {
        this.name = name;
        operaCount = 1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Artist && ((Artist) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name + "(" + operaCount + ")";
    }

    String name;
    int operaCount;
}
