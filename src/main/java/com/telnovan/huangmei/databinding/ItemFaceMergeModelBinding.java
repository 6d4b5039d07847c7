/*
 * Abstract binding for item_face_merge_model that holds the four views found in that layout and
 * two bindable variables, a FaceMergeActivity presenter and a FaceMergeModel view model. The
 * static inflate and bind factories all go through DataBindingUtil with
 * R.layout.item_face_merge_model and cast the result to this type. The setters are abstract, and
 * the getters return the fields as they stand.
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
import android.widget.TextView;

import com.telnovan.huangmei.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base binding for item_face_merge_model. It exposes the bound views and holds the presenter and
 * view model, whose setters the implementation provides.
 */
public abstract class ItemFaceMergeModelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final CircleImageView ivItemImage;

  @NonNull
  public final TextView textView2;

  @Bindable
  protected com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity mPresenter;

  @Bindable
  protected com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel mViewModel;

  /**
   * The views arrive already located in the inflated layout and are stored as given;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemFaceMergeModelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, ImageView imageView4, CircleImageView ivItemImage, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.ivItemImage = ivItemImage;
    this.textView2 = textView2;
  }

  public abstract void setPresenter(
      @Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity presenter);

  /**
   * Returns the stored presenter, which is null until a value has been set.
   */
  @Nullable
  public com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(
      @Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel viewModel);

  @Nullable
  public com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel getViewModel() {
    return mViewModel;
  }

  /**
   * The overloads without a component use the app's default DataBindingComponent.
   */
  @NonNull
  public static ItemFaceMergeModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ItemFaceMergeModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemFaceMergeModelBinding) DataBindingUtil.inflate(inflater, R.layout.item_face_merge_model, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaceMergeModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the returned root view itself.
   */
  @NonNull
  public static ItemFaceMergeModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemFaceMergeModelBinding) DataBindingUtil.inflate(inflater, R.layout.item_face_merge_model, null, false, component);
  }

  public static ItemFaceMergeModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding registered for item_face_merge_model on a view that is already inflated,
   * and casts it to this type.
   */
  public static ItemFaceMergeModelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemFaceMergeModelBinding)bind(component, view, R.layout.item_face_merge_model);
  }
}
