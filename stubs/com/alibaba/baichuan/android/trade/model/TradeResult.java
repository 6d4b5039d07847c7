// Stand-in for Alibaba Baichuan's TradeResult; the stand-in trade never makes one.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
