// Stand-in for Alibaba Baichuan's AlibcBasePage.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
