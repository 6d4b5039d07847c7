package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * A community post. contentType: 0 normal, 1 about an opera, 2 an opera's discussion thread, 3
 * accompaniment wanted (extraInfo names the song). status 0 is visible.
 */
public class SnsInfo extends BmobObject implements Cloneable {
    public String content;
    public String imageUrl;
    public User user;
    public Opera opera;
    public int contentType;
    public int status;
    public String extraInfo;
    public boolean isDeleted;
    public int likeCount;
    public int imageHeight;
    public int imageWidth;
    public int imageMutedColor;
    public int imageMutedDarkColor;
    private BmobRelation likes;

    public void setLikes(BmobRelation likes) {
        this.likes = likes;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
