// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk): a track (声音), as the local
// catalogue gives it (see CommonRequest).
package com.ximalaya.ting.android.opensdk.model.track;

import java.io.Serializable;

public class Track implements Serializable {
    private long dataId;
    private long playCount;
    private String trackTitle;
    private String playUrl32;
    private String playUrl64;
    private String playUrl24M4a;
    private String playUrl64M4a;
    private String downloadUrl;

    public long getDataId() { return dataId; }

    public String getTrackTitle() { return trackTitle; }

    public String getPlayUrl32() { return playUrl32; }

    public String getPlayUrl64() { return playUrl64; }

    public String getPlayUrl24M4a() { return playUrl24M4a; }

    public String getPlayUrl64M4a() { return playUrl64M4a; }

    public String getDownloadUrl() { return downloadUrl; }
}
