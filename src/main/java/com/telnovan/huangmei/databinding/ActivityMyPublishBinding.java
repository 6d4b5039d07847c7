/*
 * Keeps the three views with ids in the inflated layout, llNoData, rv and toolbar, as final
 * fields, and declares setViewModel for the generated subclass to implement.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.mine.MyPublishViewModel;

public abstract class ActivityMyPublishBinding extends ViewDataBinding {
  public final LinearLayout llNoData;

  public final RecyclerView rv;

  public final Toolbar toolbar;

  /**
   * Null until the subclass's setViewModel stores a value.
   */
  public MyPublishViewModel mViewModel;

  public ActivityMyPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoData, RecyclerView rv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoData = llNoData;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(MyPublishViewModel viewModel);
}
