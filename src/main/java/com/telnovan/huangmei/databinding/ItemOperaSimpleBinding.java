/*
 * Abstract binding for item_opera_simple that holds the CircleImageView avatar and one bindable
 * OperaViewModel; the text views are left to the implementation. The static inflate and bind
 * factories all resolve to DataBindingUtil with R.layout.item_opera_simple. Overloads without a
 * component use the default DataBindingComponent. setViewModel is abstract, while getViewModel
 * returns the stored field.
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

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.opera.OperaViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the avatar of R.layout.item_opera_simple plus one bindable OperaViewModel.
 */
public abstract class ItemOperaSimpleBinding extends ViewDataBinding {
  /**
   * The subclass constructor passes this view in from the mapped views; nothing in this binding
   * loads an image into it.
   */
  @NonNull public final CircleImageView civAvatar;

  @Bindable protected OperaViewModel mViewModel;

  protected ItemOperaSimpleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView civAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar = civAvatar;
  }

  public abstract void setViewModel(@Nullable OperaViewModel viewModel);

  @Nullable
  public OperaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOperaSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The type argument on DataBindingUtil.inflate takes the place of the explicit cast that bind
   * uses.
   */
  @NonNull
  public static ItemOperaSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemOperaSimpleBinding>inflate(inflater, R.layout.item_opera_simple, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemOperaSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, for callers that add the view themselves.
   */
  @NonNull
  public static ItemOperaSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemOperaSimpleBinding>inflate(inflater, R.layout.item_opera_simple, null, false, bindingComponent);
  }
  public static ItemOperaSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Looks up the binding class registered for item_opera_simple on an inflated view and casts it
   * to this type.
   */
  public static ItemOperaSimpleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ItemOperaSimpleBinding)bind(bindingComponent, view, R.layout.item_opera_simple);
  }
}
