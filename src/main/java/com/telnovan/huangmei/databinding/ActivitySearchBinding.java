/*
 * Declares the typed handle through which the search screen reaches its id'd views and its
 * SearchViewModel. Every view field is final and set once by the protected constructor, which a
 * concrete subclass calls with views it has looked up. The inflate overloads create the tree from
 * R.layout.activity_search, and the bind overloads wrap a tree that already exists. Overloads
 * without a DataBindingComponent pass the default component on to their counterpart that takes
 * one.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.search.SearchViewModel;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

/**
 * Holds the id'd views of R.layout.activity_search plus one bindable SearchViewModel.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull public final AVLoadingIndicatorView aviHot;

  @NonNull public final FrameLayout bannerContainer;

  @NonNull public final EditText etKw;

  @NonNull public final ImageView ivSearchClear;

  @NonNull public final RelativeLayout rlHot;

  @NonNull public final TagCloudView tc;

  @NonNull public final TagFlowLayout tflRecent;

  @NonNull public final Toolbar toolbar;

  @Bindable protected SearchViewModel mViewModel;

  /**
   * The eight views are matched by position. A subclass must pass them in this order, which
   * differs from the slot numbers used when the tree is mapped.
   */
  protected ActivitySearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView aviHot, FrameLayout bannerContainer, EditText etKw,
      ImageView ivSearchClear, RelativeLayout rlHot, TagCloudView tc, TagFlowLayout tflRecent,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aviHot = aviHot;
    this.bannerContainer = bannerContainer;
    this.etKw = etKw;
    this.ivSearchClear = ivSearchClear;
    this.rlHot = rlHot;
    this.tc = tc;
    this.tflRecent = tflRecent;
    this.toolbar = toolbar;
  }

  /**
   * In ActivitySearchBindingImpl this only assigns the field: it sets no dirty flag and requests
   * no rebind.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot adds the new tree to root only when root is non-null.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attaching, the caller is responsible for placing the returned root
    // view in a hierarchy.
    return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, null, false, bindingComponent);
  }
  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The returned binding is cast to this type, which holds only for views inflated from
    // R.layout.activity_search.
    return (ActivitySearchBinding)bind(bindingComponent, view, R.layout.activity_search);
  }
}
