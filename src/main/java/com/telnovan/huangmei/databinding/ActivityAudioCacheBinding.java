/*
 * Keeps the two views of the audio cache layout that have ids, the list and the toolbar, as final
 * fields, and holds the view model that the generated subclass stores through setViewModel.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.audiocache.AudioCacheViewModel;

public abstract class ActivityAudioCacheBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public AudioCacheViewModel mViewModel;

  public ActivityAudioCacheBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(AudioCacheViewModel viewModel);

  /**
   * Returns null until setViewModel has been called.
   */
  public AudioCacheViewModel getViewModel() {
    return mViewModel;
  }
}
