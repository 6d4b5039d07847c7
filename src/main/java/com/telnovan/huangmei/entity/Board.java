package com.telnovan.huangmei.entity;

import com.telnovan.huangmei.mvvm.board.SimpleOpera;

import java.util.ArrayList;

import cn.bmob.v3.BmobObject;

/**
 * A themed board of the home page. relatedOperaString holds its operas as text, relatedOperas the
 * list made from it. Boards are equal when they are the same stored version of one row.
 */
public class Board extends BmobObject {
    public String title;
    public String desc;
    public String avatar;
    public String coverImage;
    public String color;//"#rrggbb"
    public String newsKeyword;
    public String imageKeyword;
    public String relatedOperaString;
    public ArrayList<SimpleOpera> relatedOperas;
    public int sort;
    public boolean isDeleted;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Board) || getObjectId() == null) return false;
        Board b = (Board) obj;
        return getObjectId().equals(b.getObjectId()) && getUpdatedAt() != null
                && getUpdatedAt().equals(b.getUpdatedAt());
    }
}
