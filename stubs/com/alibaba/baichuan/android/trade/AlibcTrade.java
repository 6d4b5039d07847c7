// Stand-in for Alibaba Baichuan's AlibcTrade: Taobao trade is not available, so every page reports failure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import java.util.Map;

public class AlibcTrade {
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, "暂不支持");
        return -1;
    }
}
