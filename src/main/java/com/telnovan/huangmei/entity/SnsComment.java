package com.telnovan.huangmei.entity;

import com.telnovan.huangmei.mvvm.video.HmVideo;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobPointer;

/**
 * A comment on a post (snsInfo) or on a video (videoInfo).
 */
public class SnsComment extends BmobObject {
    public String content;
    public BmobPointer snsInfo;
    public HmVideo videoInfo;
    public User user;
    public boolean isCurrentUser;
    public boolean isDeleted;
}
