/*
 * Declares the video play screen's binding as an abstract holder of nineteen view references. The
 * public constructor stores each one in a final field, in parameter order. A subclass implements
 * setViewModel, and getViewModel returns the stored field. The class has no static inflate or bind
 * methods, and its fields carry no @NonNull or @Bindable annotations.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * View references for the video play screen, each assigned once in the constructor. viewModel
 * stays null until setViewModel is called.
 */
public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
  public final ProgressBar aviPic;

  public final FrameLayout bannerContainer;

  public final Button btnCommentSubmit;

  public final EditText etCommentContent;

  public final ImageView ivShare;

  public final LikeButton likeButton;

  public final LinearLayout llCommentPanel;

  public final LinearLayout llNoData;

  public final LinearLayout llVMenu;

  public final MyJzvdStd player;

  public final LinearLayout playerContainer;

  public final RelativeLayout rlPlayer;

  public final RecyclerView rvOther;

  public final RecyclerView rvRelated;

  public final RecyclerView rvTags;

  public final RecyclerView rvVideoComment;

  public final Toolbar toolbar;

  public final TextView playCountView;

  public final TextView tvTitle;

  protected VideoPlayViewModel viewModel;

  /**
   * The nineteen views are matched by position. A caller must pass them in this exact order; two
   * of the same type swapped, such as the four RecyclerViews, would still compile.
   */
  public ActivityVideoPlayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar aviPic, FrameLayout bannerContainer, Button btnCommentSubmit,
      EditText etCommentContent, ImageView ivShare, LikeButton likeButton,
      LinearLayout llCommentPanel, LinearLayout llNoData, LinearLayout llVMenu, MyJzvdStd player,
      LinearLayout playerContainer, RelativeLayout rlPlayer, RecyclerView rvOther,
      RecyclerView rvRelated, RecyclerView rvTags, RecyclerView rvVideoComment, Toolbar toolbar,
      TextView playCountView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aviPic = aviPic;
    this.bannerContainer = bannerContainer;
    this.btnCommentSubmit = btnCommentSubmit;
    this.etCommentContent = etCommentContent;
    this.ivShare = ivShare;
    this.likeButton = likeButton;
    this.llCommentPanel = llCommentPanel;
    this.llNoData = llNoData;
    this.llVMenu = llVMenu;
    this.player = player;
    this.playerContainer = playerContainer;
    this.rlPlayer = rlPlayer;
    this.rvOther = rvOther;
    this.rvRelated = rvRelated;
    this.rvTags = rvTags;
    this.rvVideoComment = rvVideoComment;
    this.toolbar = toolbar;
    this.playCountView = playCountView;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the subclass decides how a new model is stored and whether it triggers any view
   * update.
   */
  public abstract void setViewModel(VideoPlayViewModel viewModel);

  /**
   * Returns the field without any synchronization or dirty-flag handling.
   */
  public VideoPlayViewModel getViewModel() {
    return viewModel;
  }
}
