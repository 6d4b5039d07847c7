package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * A picture of the image wall. status 0 is approved; artist and artist2 name who is shown.
 */
public class HmPic extends BmobObject {
    public String url;
    public int width;
    public int height;
    public String description;
    public String artist;
    public String artist2;
    public String character;
    public int likeCount;
    public int sort;
    public int status;
    public boolean isAnonymous;
    public boolean isDeleted;
    public long deleteTime;
    public String deleteUser;
    public User user;
    private BmobRelation likes;

    public void setLikes(BmobRelation likes) {
        this.likes = likes;
    }
}
