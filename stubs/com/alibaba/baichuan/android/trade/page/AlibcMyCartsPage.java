// Stand-in for Alibaba Baichuan's AlibcMyCartsPage (the shopping cart).
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
}
