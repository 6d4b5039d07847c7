// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk): an album (专辑), as the local
// catalogue gives it (see CommonRequest), or filled in by the app.
package com.ximalaya.ting.android.opensdk.model.album;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.Serializable;
import java.util.List;

public class Album implements Serializable {
    private long id;
    private String albumTitle;
    private String albumIntro;
    private String coverUrlLarge;
    private long playCount;
    private long includeTrackCount;
    private List<Track> tracks;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getAlbumTitle() { return albumTitle; }

    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }

    public String getAlbumIntro() { return albumIntro; }

    public void setAlbumIntro(String albumIntro) { this.albumIntro = albumIntro; }

    public String getCoverUrlLarge() { return coverUrlLarge; }

    public void setCoverUrlLarge(String coverUrlLarge) { this.coverUrlLarge = coverUrlLarge; }

    public long getPlayCount() { return playCount; }

    public void setPlayCount(long playCount) { this.playCount = playCount; }

    public long getIncludeTrackCount() { return includeTrackCount; }

    public void setIncludeTrackCount(long includeTrackCount) { this.includeTrackCount = includeTrackCount; }

    public List<Track> getTracks() { return tracks; }
}
