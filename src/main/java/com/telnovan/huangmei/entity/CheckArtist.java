package com.telnovan.huangmei.entity;

import java.io.Serializable;

/**
 * An artist tag of the opera list with the number of its operas. Equal by name.
 */
public class CheckArtist implements Serializable {
    public String artistName;
    public int count = 1;
    public boolean checked;

    public CheckArtist(String artistName) {
        this.artistName = artistName;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CheckArtist && artistName != null
                && artistName.equals(((CheckArtist) obj).artistName);
    }

    @Override
    public String toString() {
        return artistName + "(" + count + ")";
    }
}
