/*
 * Declares the typed handle through which the image-publish screen reaches its views and its
 * ImagePublishViewModel. A concrete subclass passes every view into the constructor, which stores
 * each one in a final field, and it implements setViewModel. The static inflate overloads build
 * the view tree from R.layout.activity_image_publish and return the binding. The bind overloads
 * attach a binding to a view tree that already exists. Each overload without a
 * DataBindingComponent passes DataBindingUtil.getDefaultComponent() on to the overload that takes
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.image.ImagePublishViewModel;

/**
 * Holds the views of R.layout.activity_image_publish plus one bindable ImagePublishViewModel. The
 * root view is the BottomSheetLayout.
 */
public abstract class ActivityImagePublishBinding extends ViewDataBinding {
  @NonNull public final BottomSheetLayout bottomSheetLayout;

  @NonNull public final Button btnImageUpload;

  @NonNull public final CheckBox cbCp;

  @NonNull public final EditText etTitle;

  @NonNull public final EditText etDesc;

  @NonNull public final EditText etType;

  @NonNull public final EditText etContent;

  @NonNull public final ImageView ivPublish;

  @NonNull public final RadioButton rbType;

  @NonNull public final RadioButton rbAnonymousYes;

  @NonNull public final RadioButton rbTypeFan;

  @NonNull public final RadioButton rbTypeNo;

  @NonNull public final RadioGroup rgAnonymous;

  @NonNull public final RadioGroup rgType;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView tvLocation;

  @NonNull public final TextView tvTypesDesc;

  @Bindable protected ImagePublishViewModel mViewModel;

  /**
   * Views are matched by position alone, so a subclass must pass them in exactly this parameter
   * order. Swapping two views of the same type, such as the four EditTexts or the four
   * RadioButtons, still compiles but wires the wrong field. _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected ActivityImagePublishBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BottomSheetLayout bottomSheetLayout, Button btnImageUpload, CheckBox cbCp,
      EditText etTitle, EditText etDesc, EditText etType, EditText etContent, ImageView ivPublish,
      RadioButton rbType, RadioButton rbAnonymousYes, RadioButton rbTypeFan, RadioButton rbTypeNo,
      RadioGroup rgAnonymous, RadioGroup rgType, Toolbar toolbar, TextView tvLocation,
      TextView tvTypesDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnImageUpload = btnImageUpload;
    this.cbCp = cbCp;
    this.etTitle = etTitle;
    this.etDesc = etDesc;
    this.etType = etType;
    this.etContent = etContent;
    this.ivPublish = ivPublish;
    this.rbType = rbType;
    this.rbAnonymousYes = rbAnonymousYes;
    this.rbTypeFan = rbTypeFan;
    this.rbTypeNo = rbTypeNo;
    this.rgAnonymous = rgAnonymous;
    this.rgType = rgType;
    this.toolbar = toolbar;
    this.tvLocation = tvLocation;
    this.tvTypesDesc = tvTypesDesc;
  }

  /**
   * Abstract so that the concrete binding decides what a new model triggers. A null argument is
   * allowed and detaches the model.
   */
  public abstract void setViewModel(@Nullable ImagePublishViewModel viewModel);

  @Nullable
  public ImagePublishViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated tree is added to root. Otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityImagePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityImagePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id fixes which layout is inflated, and the generic result is typed as this class.
    // That typing holds only because this layout maps to ActivityImagePublishBinding.
    return DataBindingUtil.<ActivityImagePublishBinding>inflate(inflater, R.layout.activity_image_publish, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityImagePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes no parent and false, so the caller must add the returned root view to a parent itself.
   */
  @NonNull
  public static ActivityImagePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityImagePublishBinding>inflate(inflater, R.layout.activity_image_publish, null, false, bindingComponent);
  }
  public static ActivityImagePublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityImagePublishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view tree inflated from R.layout.activity_image_publish. The
    // layout id is passed so that bind can check the tree against it.
    return (ActivityImagePublishBinding)bind(bindingComponent, view, R.layout.activity_image_publish);
  }
}
