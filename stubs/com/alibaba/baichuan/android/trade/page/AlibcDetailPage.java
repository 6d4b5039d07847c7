// Stand-in for Alibaba Baichuan's AlibcDetailPage (an item's page).
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public AlibcDetailPage(String itemId) { }
}
