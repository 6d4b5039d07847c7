/*
 * Declares the binding for the item_face_merge_result_model layout. It holds two child views, a
 * presenter and a view model, and leaves abstract setters for a subclass that schedules the view
 * updates. The static inflate and bind factories call DataBindingUtil with
 * R.layout.item_face_merge_result_model, use the default DataBindingComponent when none is given,
 * and cast the result to this type.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnovan.huangmei.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFaceMergeResultModelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final CircleImageView ivItemImage;

  /**
   * This field is set through the subclass's setPresenter, which also marks it dirty and requests
   * a rebind; getPresenter returns it unchanged.
   */
  @Bindable
  protected com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity mPresenter;

  @Bindable
  protected com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel mViewModel;

  protected ItemFaceMergeResultModelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, CircleImageView ivItemImage) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // ItemFaceMergeResultModelBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.ivItemImage = ivItemImage;
  }

  public abstract void setPresenter(
      @Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity presenter);

  @Nullable
  public com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(
      @Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel viewModel);

  @Nullable
  public com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemFaceMergeResultModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the returned view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFaceMergeResultModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemFaceMergeResultModelBinding) DataBindingUtil.inflate(inflater, R.layout.item_face_merge_result_model, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaceMergeResultModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFaceMergeResultModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflating with a null parent and attachToRoot false returns a detached view without parent
    // layout params.
    return (ItemFaceMergeResultModelBinding) DataBindingUtil.inflate(inflater, R.layout.item_face_merge_result_model, null, false, component);
  }

  public static ItemFaceMergeResultModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFaceMergeResultModelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // This wraps a view that is already inflated from this layout instead of inflating a new one.
    return (ItemFaceMergeResultModelBinding)bind(component, view, R.layout.item_face_merge_result_model);
  }
}
