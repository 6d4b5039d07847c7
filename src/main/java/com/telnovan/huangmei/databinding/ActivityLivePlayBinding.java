/*
 * Base binding for the live play layout: it holds final references to the eleven views with ids
 * that the generated subclass passes in, from the comment panel and player container to the
 * refresh layout and the toolbar, plus a view model field.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.video.VideoPlayViewModel;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

public abstract class ActivityLivePlayBinding extends ViewDataBinding {
  public final Button btnCommentSubmit;

  public final EditText etCommentContent;

  public final LinearLayout llCommentPanel;

  public final VideoView player;

  public final LinearLayout playerContainer;

  public final RelativeLayout rlPlayer;

  public final RecyclerView rvComment;

  public final XSwipeRefreshLayout swipe;

  public final SwitchCompat switchDanmu;

  public final Toolbar toolbar;

  public final TextView tvSchedule;

  /**
   * Stays null until the subclass's setViewModel stores a value.
   */
  public VideoPlayViewModel mViewModel;

  /**
   * Only stores the views it receives; _localFieldCount goes to the base class, and the subclass
   * passes 0 because this layout observes no fields.
   */
  public ActivityLivePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCommentSubmit, EditText etCommentContent, LinearLayout llCommentPanel,
      VideoView player, LinearLayout playerContainer, RelativeLayout rlPlayer,
      RecyclerView rvComment, XSwipeRefreshLayout swipe, SwitchCompat switchDanmu,
      Toolbar toolbar, TextView tvSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommentSubmit = btnCommentSubmit;
    this.etCommentContent = etCommentContent;
    this.llCommentPanel = llCommentPanel;
    this.player = player;
    this.playerContainer = playerContainer;
    this.rlPlayer = rlPlayer;
    this.rvComment = rvComment;
    this.swipe = swipe;
    this.switchDanmu = switchDanmu;
    this.toolbar = toolbar;
    this.tvSchedule = tvSchedule;
  }
}
