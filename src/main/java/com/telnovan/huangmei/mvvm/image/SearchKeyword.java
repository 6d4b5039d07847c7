package com.telnovan.huangmei.mvvm.image;

import cn.bmob.v3.BmobObject;

public class SearchKeyword extends BmobObject {

    public String text = "";

    public int searchCount;
    public long lastSearchTime;
    public String type = "";
    // "hot" or a label shown before the text of a hot keyword.
    public String status = "";
    // What the keyword cloud shows, set from status and text.
    public String displayText = "";

    @Override
    public boolean equals(Object obj) {
        // Keywords are equal when their text matches. The count, time, type and delete flag are
        // ignored.
        if (!(obj instanceof SearchKeyword)) return false;

        return ((SearchKeyword) obj).text.equals(text);
    }

    public boolean isDelete;

    public SearchKeyword(String text) {
        this.text = text;
    }

    public SearchKeyword() {
    }
}
