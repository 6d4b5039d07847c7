package com.telnovan.huangmei.mvvm.genre;

import cn.bmob.v3.BmobObject;

/**
 * A genre (剧种). isSelected is the filter state of the artist list.
 */
public class Genre extends BmobObject {
    public String name = "";
    public String banner;
    public String avatar;
    public String thumbnail;
    public int order;
    public boolean isDeleted;
    public boolean isSelected;
}
