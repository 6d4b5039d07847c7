/*
 * An opera artist is held here as a Bmob cloud record with public profile fields. Two artists are
 * equal when they have the same name, and hashCode follows the name, so lists and sets treat two
 * records with the same name as one artist. getSection groups artists for an indexed list by the
 * first letter of their pinyin, and toString shows the name with its search count.
 */
package com.telnovan.huangmei.mvvm.artist;

import android.text.TextUtils;

import cn.bmob.v3.BmobObject;

import java.util.regex.Pattern;

public class Artist extends BmobObject {
    private String name = "";

    public Artist() {
    }

    public String pinyin = "";
    public String genre = "";//黄梅，越剧
    public String role = "";
    public int searchCount = 0;//被搜索次数
    public String avatar = "";
    public String banner = "";
    public String special = "";//绝活
    public String desc = "";//简介
    int operaCount = 0;
    int level = 0;
    public int order = 0;
    public int ratingCount = 0;//评价计数
    public String orgName = "";
    public int state = 0;
    public String wxmp = "";

    /**
     * An artist built from only a name starts with an operaCount of 1; the no-argument constructor
     * leaves it at 0.
     */
    public Artist(String name) {
        this.name = name;
        operaCount =1;

    }


    @Override
    public boolean equals(Object obj) {
        // The names are compared only when both are non-null; in any other case the result is
        // false.
        if (!(obj instanceof Artist)) return false;
        if (((Artist) obj).name != null && name != null)
            return ((Artist) obj).name.equals(name);
        else return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: artists of the same name hash alike.
        return name != null ? name.hashCode() : 0;
    }

    /**
     * @return data分组标签
     */
    public String getSection() {

        // Examples: "wangjunan" gives "W". A pinyin starting with "定" or "热" becomes its own
        // section under the whole string. Empty, digits or other text give "#".
        if (TextUtils.isEmpty(pinyin)) return "#";
        final String substring = pinyin.substring(0, 1);
        if (Pattern.compile("[a-zA-Z]").matcher(substring).matches()) {
            return substring.toUpperCase();
        } else if (TextUtils.equals(substring, "定") || TextUtils.equals(substring, "热")) {
            return pinyin;
        } else return "#";
    }


    @Override
    public String toString() {

        // Example: name "Li" with searchCount 3 gives "Li(3)".
        return name + "(" + searchCount + ")";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
