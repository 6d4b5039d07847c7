/*
 * Declares the view fields and view-model slot for the activity_sns_info layout together with
 * static entry points that inflate or bind it. Every inflate and bind overload without a component
 * fills in DataBindingUtil.getDefaultComponent() and ends in DataBindingUtil, which returns the
 * concrete subclass for this layout. The view model is kept in a protected @Bindable field that a
 * subclass's setViewmodel can store; getViewmodel only returns it.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.telnovan.huangmei.mvvm.sns.SnsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivitySnsInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommentSubmit;
    @NonNull
    public final CircleImageView civSnsOperaAvatar;
    @NonNull
    public final EditText etCommentContent;
    @NonNull
    public final ImageView ivComment;
    @NonNull
    public final ImageView ivSns;
    @NonNull
    public final ImageView ivSnsUserCrown;
    @NonNull
    public final LikeButton lbLike;
    @NonNull
    public final ProgressBar pbComment;
    @NonNull
    public final RelativeLayout rlSnsOpera;
    @NonNull
    public final RecyclerView rvSnsComment;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView tvSnsOperaArtist;
    @NonNull
    public final TextView tvSnsOperaTitle;
    @NonNull
    public final TextView tvSnsText;
    @NonNull
    public final TextView tvSnsUser;
    @NonNull
    public final TextView tvTime;
    @Bindable
    protected SnsViewModel mViewmodel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
     * views are stored exactly as given, so a subclass must pass them in this parameter order.
     */
    protected ActivitySnsInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Button btnCommentSubmit, CircleImageView civSnsOperaAvatar, EditText etCommentContent,
        ImageView ivComment, ImageView ivSns, ImageView ivSnsUserCrown, LikeButton lbLike,
        ProgressBar pbComment, RelativeLayout rlSnsOpera, RecyclerView rvSnsComment,
        Toolbar toolbar, TextView tvCommentCount, TextView tvDelete, TextView tvLikeCount,
        TextView tvSnsOperaArtist, TextView tvSnsOperaTitle, TextView tvSnsText, TextView tvSnsUser,
        TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommentSubmit = btnCommentSubmit;
        this.civSnsOperaAvatar = civSnsOperaAvatar;
        this.etCommentContent = etCommentContent;
        this.ivComment = ivComment;
        this.ivSns = ivSns;
        this.ivSnsUserCrown = ivSnsUserCrown;
        this.lbLike = lbLike;
        this.pbComment = pbComment;
        this.rlSnsOpera = rlSnsOpera;
        this.rvSnsComment = rvSnsComment;
        this.toolbar = toolbar;
        this.tvCommentCount = tvCommentCount;
        this.tvDelete = tvDelete;
        this.tvLikeCount = tvLikeCount;
        this.tvSnsOperaArtist = tvSnsOperaArtist;
        this.tvSnsOperaTitle = tvSnsOperaTitle;
        this.tvSnsText = tvSnsText;
        this.tvSnsUser = tvSnsUser;
        this.tvTime = tvTime;
    }

    /**
     * Abstract, so the concrete binding decides how a new view model is stored and when the views
     * are refreshed.
     */
    public abstract void setViewmodel(@Nullable SnsViewModel viewmodel);

    @Nullable
    public SnsViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivitySnsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySnsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivitySnsInfoBinding>inflate(inflater, com.telnovan.huangmei.R.layout.activity_sns_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySnsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySnsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout is not attached and gets no layout parameters
        // from a container.
        return androidx.databinding.DataBindingUtil.<ActivitySnsInfoBinding>inflate(inflater, com.telnovan.huangmei.R.layout.activity_sns_info, null, false, bindingComponent);
    }
    public static ActivitySnsInfoBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_sns_info, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySnsInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so DataBindingUtil can choose the matching binding class; the
        // result is cast to this type.
        return (ActivitySnsInfoBinding)bind(bindingComponent, view, com.telnovan.huangmei.R.layout.activity_sns_info);
    }
}
