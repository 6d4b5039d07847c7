package com.telnovan.huangmei.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item of the news search; datetime is "yyyy-MM-dd HH:mm".
 */
public class News implements Serializable {
    public String id;
    public String title;
    public String url;
    @SerializedName("abstract")
    public String abstractX;
    public String img_url;
    public String datetime;
}
