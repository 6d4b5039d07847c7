/*
 * Gives typed, non-null access to the two views of the activity_opera_history layout, a list and a
 * toolbar, and holds the OperaHistoryViewModel variable. The inflate overloads create the tree
 * from that layout and the bind overloads attach to one that already exists. Each form that lacks
 * a DataBindingComponent passes the default one. A concrete subclass supplies setViewmodel and the
 * view references.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryViewModel;

public abstract class ActivityOperaHistoryBinding extends ViewDataBinding {
  /**
   * Final references set once by the constructor; the subclass supplies them from its mapped
   * views.
   */
  @NonNull public final RecyclerView rvOperaHistory;

  @NonNull public final Toolbar toolbar;

  @Bindable protected OperaHistoryViewModel mViewmodel;

  protected ActivityOperaHistoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvOperaHistory, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOperaHistory = rvOperaHistory;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable OperaHistoryViewModel viewmodel);

  @Nullable
  public OperaHistoryViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityOperaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOperaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityOperaHistoryBinding)DataBindingUtil.<ActivityOperaHistoryBinding>inflate(inflater, R.layout.activity_opera_history, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityOperaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOperaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityOperaHistoryBinding)DataBindingUtil.<ActivityOperaHistoryBinding>inflate(inflater, R.layout.activity_opera_history, null, false, bindingComponent);
  }
  /**
   * Returns the binding for a view already inflated from activity_opera_history without inflating
   * again.
   */
  public static ActivityOperaHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityOperaHistoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityOperaHistoryBinding)bind(bindingComponent, view, R.layout.activity_opera_history);
  }
}
