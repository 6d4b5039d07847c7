/*
 * Holds the eleven view references of the new video play screen plus a VideoPlayViewModel. The
 * public constructor assigns each final field from its parameter, in order. A subclass supplies
 * setViewModel, and getViewModel returns the stored field directly. No static inflate or bind
 * helpers exist here.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.telnovan.huangmei.mvvm.video.VideoPlayViewModel;
import com.telnovan.huangmei.views.MyJzvdStd;

/**
 * View references for the new video play screen, which has no comment panel or banner. viewModel
 * stays null until setViewModel is called.
 */
public abstract class ActivityVideoPlayNewBinding extends ViewDataBinding {
  public final ImageView ivShare;

  public final LikeButton likeButton;

  public final LinearLayout llVMenu;

  public final MyJzvdStd player;

  public final LinearLayout playerContainer;

  public final RelativeLayout rlPlayer;

  public final RecyclerView rvOther;

  public final RecyclerView rvTags;

  public final Toolbar toolbar;

  public final TextView playCountView;

  public final TextView tvTitle;

  protected VideoPlayViewModel viewModel;

  /**
   * Views are matched by position. The two RecyclerViews, rvOther and rvTags, share a type, so
   * swapping them would compile but misassign the fields.
   */
  public ActivityVideoPlayNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivShare, LikeButton likeButton, LinearLayout llVMenu,
      MyJzvdStd player, LinearLayout playerContainer, RelativeLayout rlPlayer, RecyclerView rvOther,
      RecyclerView rvTags, Toolbar toolbar, TextView playCountView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShare = ivShare;
    this.likeButton = likeButton;
    this.llVMenu = llVMenu;
    this.player = player;
    this.playerContainer = playerContainer;
    this.rlPlayer = rlPlayer;
    this.rvOther = rvOther;
    this.rvTags = rvTags;
    this.toolbar = toolbar;
    this.playCountView = playCountView;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete binding defines what storing a model does.
   */
  public abstract void setViewModel(VideoPlayViewModel viewModel);

  public VideoPlayViewModel getViewModel() {
    return viewModel;
  }
}
