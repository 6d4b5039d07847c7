// Stand-in for Alibaba Baichuan's AlibcTaokeParams.
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String unionId, String subPid) { }
}
