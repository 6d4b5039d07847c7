/*
 * Gives typed, non-null access to the six views of the activity_face_merge layout and holds the
 * FaceMergeViewModel variable for it. The static inflate overloads build the view tree from that
 * layout, and the bind overloads attach to a tree that already exists. Both go through
 * DataBindingUtil or ViewDataBinding.bind, which return an instance of a concrete subclass; that
 * subclass fills the view fields and implements setViewModel. The overloads that take no
 * DataBindingComponent pass the default component, so callers need the longer forms only when they
 * supply their own binding adapters.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeViewModel;

public abstract class ActivityFaceMergeBinding extends ViewDataBinding {
  /**
   * Each view reference is final and set once in the constructor, from values the subclass passes
   * in.
   */
  @NonNull public final AVLoadingIndicatorView avi;

  @NonNull public final BottomSheetLayout bottomsheet;

  @NonNull public final ImageView ivPublish;

  @NonNull public final LinearLayout llFacemergeImage;

  @NonNull public final RecyclerView rvModel;

  @NonNull public final Toolbar toolbar;

  @Bindable protected FaceMergeViewModel mViewModel;

  protected ActivityFaceMergeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView avi, BottomSheetLayout bottomsheet,
      ImageView ivPublish, LinearLayout llFacemergeImage, RecyclerView rvModel, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avi = avi;
    this.bottomsheet = bottomsheet;
    this.ivPublish = ivPublish;
    this.llFacemergeImage = llFacemergeImage;
    this.rvModel = rvModel;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FaceMergeViewModel viewModel);

  @Nullable
  public FaceMergeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFaceMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityFaceMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityFaceMergeBinding)DataBindingUtil.<ActivityFaceMergeBinding>inflate(inflater, R.layout.activity_face_merge, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityFaceMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityFaceMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityFaceMergeBinding)DataBindingUtil.<ActivityFaceMergeBinding>inflate(inflater, R.layout.activity_face_merge, null, false, bindingComponent);
  }
  /**
   * Reuses a view already inflated from activity_face_merge instead of creating a new tree.
   */
  public static ActivityFaceMergeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFaceMergeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityFaceMergeBinding)bind(bindingComponent, view, R.layout.activity_face_merge);
  }
}
