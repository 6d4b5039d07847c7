/*
 * Gives typed, non-null access to twelve views of the activity_secret layout and holds the
 * SecretViewModel variable. The views include a URL input, an analyse button, a web view, a
 * progress bar, text fields and a scroll container. The inflate overloads build the tree from that
 * layout, and the bind overloads wrap a tree already inflated. Overloads without a
 * DataBindingComponent delegate with the default component. A concrete subclass must implement
 * setViewModel and pass all twelve views to the constructor in its parameter order.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.secret.SecretViewModel;

public abstract class ActivitySecretBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once, so the references stay fixed for the life of the
   * binding.
   */
  @NonNull public final Button btnAnalyse;

  @NonNull public final CardView cvSns;

  @NonNull public final EditText etUrl;

  @NonNull public final ImageView ivWiki;

  @NonNull public final ProgressBar progressbar;

  @NonNull public final LinearLayout rlDesc;

  @NonNull public final ScrollView scroll;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView tvUser;

  @NonNull public final TextView tvWikiTag;

  /**
   * Typed as EditText, not TextView, so callers can read and change its text as editable content.
   */
  @NonNull public final EditText tvWikiTitle;

  @NonNull public final WebView webview;

  @Bindable protected SecretViewModel mViewModel;

  protected ActivitySecretBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnAnalyse, CardView cvSns, EditText etUrl, ImageView ivWiki,
      ProgressBar progressbar, LinearLayout rlDesc, ScrollView scroll, Toolbar toolbar, TextView tvUser,
      TextView tvWikiTag, EditText tvWikiTitle, WebView webview) {
    // The super constructor runs first, and then the twelve views are stored in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnalyse = btnAnalyse;
    this.cvSns = cvSns;
    this.etUrl = etUrl;
    this.ivWiki = ivWiki;
    // Several parameters share a type, such as the two EditText and the two TextView views, so a
    // swap in the subclass would compile and bind the wrong views.
    this.progressbar = progressbar;
    this.rlDesc = rlDesc;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvUser = tvUser;
    this.tvWikiTag = tvWikiTag;
    this.tvWikiTitle = tvWikiTitle;
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable SecretViewModel viewModel);

  @Nullable
  public SecretViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivitySecretBinding)DataBindingUtil.<ActivitySecretBinding>inflate(inflater, R.layout.activity_secret, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ActivitySecretBinding)DataBindingUtil.<ActivitySecretBinding>inflate(inflater, R.layout.activity_secret, null, false, bindingComponent);
  }
  /**
   * Wraps a view already inflated from activity_secret and returns its binding without a second
   * inflation.
   */
  public static ActivitySecretBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySecretBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id is passed so the binding can check that the view came from activity_secret.
    return (ActivitySecretBinding)bind(bindingComponent, view, R.layout.activity_secret);
  }
}
