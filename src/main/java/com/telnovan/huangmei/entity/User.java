package com.telnovan.huangmei.entity;

import android.text.TextUtils;

import cn.bmob.v3.BmobUser;

/**
 * A row of the _User table. Users are equal when their objectIds are.
 */
public class User extends BmobUser {
    public int level;
    public boolean showV;
    public String description;
    public String nickName;
    public String bio = "";
    public int gender;//0 未设置 1 男 2 女 3 保密
    public String loginBy;
    public String avatarUrl;
    public String city;
    public int status;//-1 已注销

    public String getDisplayName() {
        return TextUtils.isEmpty(nickName) ? getUsername() : nickName;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof User && getObjectId() != null
                && getObjectId().equals(((User) obj).getObjectId());
    }

    @Override
    public int hashCode() {
        return getObjectId() == null ? 0 : getObjectId().hashCode();
    }
}
