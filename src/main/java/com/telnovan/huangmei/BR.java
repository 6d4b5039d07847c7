package com.telnovan.huangmei;

/**
 * Variable ids of the data-binding layouts. Each binding numbers its item variable 2 and its
 * presenter 1, the ids SimpleBrvahAdapter and the other adapters pass to setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int presenter = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 2;

  public static final int acc = 2;

  public static final int lyric = 2;

  public static final int faceMergeModel = 2;

  public static final int faceMergeTag = 2;

  public static final int facePattern = 2;

  public static final int homeEntrance = 2;

  public static final int show = 2;

  public static final int activity = 3;
}
