package com.telnovan.huangmei.mvvm.facemerge;

import cn.bmob.v3.BmobObject;

/**
 * A face-merge template. joinImage is "" for a single template, else an "http" URL or "<digit>_"
 * followed by the URL of the image it is joined into. checked marks the chosen one in the lists.
 */
public class FaceMergeModel extends BmobObject {
    public String modelId = "";
    public String modelUrl;
    public String joinImage = "";
    public String info;
    public String genre;
    public String artist;
    public String tag;
    public String tag1;
    public int playedCount;
    public int sortOrder;
    public boolean checked;
}
