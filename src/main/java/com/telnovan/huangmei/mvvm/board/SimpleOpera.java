package com.telnovan.huangmei.mvvm.board;

import java.io.Serializable;

/**
 * The part of an Opera a board shows; id is the opera's objectId.
 */
public class SimpleOpera implements Serializable {
    public String id;
    public String title;
    public String avatar;
}
