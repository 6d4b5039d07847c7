/*
 * Declares the typed handle for the show detail screen: two id'd views, plus two bindable
 * variables, an HmShow and its hosting ShowForecastDetailActivity. The protected constructor
 * stores the button and the toolbar, and a concrete subclass implements both setters. The inflate
 * overloads create the tree from R.layout.activity_show_forecast_detail, and the bind overloads
 * attach to one that exists. Calls without a DataBindingComponent pass the default component on.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowForecastDetailActivity;

/**
 * Holds the id'd views of R.layout.activity_show_forecast_detail plus the bindable show and the
 * activity that hosts it.
 */
public abstract class ActivityShowForecastDetailBinding extends ViewDataBinding {
  @NonNull public final Button btnAction;

  @NonNull public final Toolbar toolbar;

  /**
   * Set only through setShow, and null until then. The subclass reads it when it fills the
   * show-related views.
   */
  @Bindable protected HmShow mShow;

  /**
   * Null until setActivity is called. The getter returns whatever was last stored.
   */
  @Bindable protected ShowForecastDetailActivity mActivity;

  /**
   * The button comes before the toolbar in this parameter order. Subclasses must match that order.
   */
  protected ActivityShowForecastDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnAction, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.toolbar = toolbar;
  }

  /**
   * In the subclass this stores the show, marks it dirty and schedules a rebind.
   */
  public abstract void setShow(@Nullable HmShow show);

  @Nullable
  public HmShow getShow() {
    return mShow;
  }

  /**
   * The subclass only stores the activity and schedules nothing.
   */
  public abstract void setActivity(@Nullable ShowForecastDetailActivity activity);

  @Nullable
  public ShowForecastDetailActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityShowForecastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityShowForecastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityShowForecastDetailBinding>inflate(inflater, R.layout.activity_show_forecast_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityShowForecastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityShowForecastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the root's layout parameters are not resolved against any
    // container.
    return DataBindingUtil.<ActivityShowForecastDetailBinding>inflate(inflater, R.layout.activity_show_forecast_detail, null, false, bindingComponent);
  }
  public static ActivityShowForecastDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityShowForecastDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view tree came from R.layout.activity_show_forecast_detail.
    return (ActivityShowForecastDetailBinding)bind(bindingComponent, view, R.layout.activity_show_forecast_detail);
  }
}
