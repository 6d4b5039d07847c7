package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

/**
 * A headline article. albumId 4 is the default album, 8 art-festival news, 9 official festival
 * announcements; albumName is the publishing account. status 0 is visible.
 */
public class FocusNews extends BmobObject {
    public String title;
    public String url;
    public String imageUrl;
    public String abs;
    public int albumId;
    public String albumName;
    public long cTime;
    public User user;
    public int sortOrder;
    public boolean pinned;
    public int readCount;
    public int status;
    public boolean isAnonymous;
    public boolean isDeleted;
    public String deleteUser;
    public long deleteTime;
}
