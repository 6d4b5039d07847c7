/*
 * Keeps the two views with ids in the inflated layout, rvNews and toolbar, as final fields, and
 * declares setViewModel for the generated subclass that stores the view model.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.news.NewsListViewModel;

public abstract class ActivityNewsListBinding extends ViewDataBinding {
  public final RecyclerView rvNews;

  public final Toolbar toolbar;

  /**
   * Null until setViewModel is called.
   */
  public NewsListViewModel mViewModel;

  public ActivityNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvNews, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvNews = rvNews;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(NewsListViewModel viewModel);
}
