/*
 * Gives typed, non-null access to the seven views of the activity_opera_collections layout: a
 * list, a header, a filter row with two spinners, a progress bar and a toolbar. It also holds the
 * OperaCollectionViewModel variable. The inflate overloads create the tree from that layout, and
 * the bind overloads attach to a tree that already exists. Every overload without a
 * DataBindingComponent delegates with the default component. The concrete subclass returned by
 * DataBindingUtil fills the fields and implements setViewmodel.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.opera.OperaCollectionViewModel;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import org.angmarch.views.NiceSpinner;

public abstract class ActivityOperaCollectionsBinding extends ViewDataBinding {
  /**
   * Final view references, assigned once in the constructor from the values the subclass passes.
   */
  @NonNull public final LinearLayout llFilter;

  @NonNull public final SmoothProgressBar progressBar;

  @NonNull public final RelativeLayout rlHeader;

  @NonNull public final RecyclerView rvOpera;

  /**
   * Both spinners have the same type, so the compiler cannot catch a swap of their constructor
   * arguments; a swapped pair would bind the artist field to the type spinner.
   */
  @NonNull public final NiceSpinner spinnerArtist;

  @NonNull public final NiceSpinner spinnerType;

  @NonNull public final Toolbar toolbar;

  /**
   * The variable name is lowercase viewmodel, so the setter and getter are setViewmodel and
   * getViewmodel, and the matching id is BR.viewmodel, not BR.viewModel.
   */
  @Bindable protected OperaCollectionViewModel mViewmodel;

  protected ActivityOperaCollectionsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llFilter, SmoothProgressBar progressBar,
      RelativeLayout rlHeader, RecyclerView rvOpera, NiceSpinner spinnerArtist, NiceSpinner spinnerType,
      Toolbar toolbar) {
    // The view fields are assigned after the super constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.llFilter = llFilter;
    this.progressBar = progressBar;
    this.rlHeader = rlHeader;
    this.rvOpera = rvOpera;
    this.spinnerArtist = spinnerArtist;
    this.spinnerType = spinnerType;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable OperaCollectionViewModel viewmodel);

  @Nullable
  public OperaCollectionViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityOperaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOperaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityOperaCollectionsBinding)DataBindingUtil.<ActivityOperaCollectionsBinding>inflate(inflater, R.layout.activity_opera_collections, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityOperaCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityOperaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityOperaCollectionsBinding)DataBindingUtil.<ActivityOperaCollectionsBinding>inflate(inflater, R.layout.activity_opera_collections, null, false, bindingComponent);
  }
  /**
   * Takes a view already inflated from activity_opera_collections and returns its binding instead
   * of inflating again.
   */
  public static ActivityOperaCollectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityOperaCollectionsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityOperaCollectionsBinding)bind(bindingComponent, view, R.layout.activity_opera_collections);
  }
}
