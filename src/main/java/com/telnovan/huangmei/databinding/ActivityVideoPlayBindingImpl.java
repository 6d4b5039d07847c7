/*
 * Binds a VideoPlayViewModel to the video play screen, filling the like button, cover image, play
 * count, like count and comment count, and keeping the three observable values live. Setters and
 * observable callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * snapshots and clears those bits and refreshes only the views whose bits are set. The constructor
 * locates views through mapBindings and calls invalidateAll so the first pass binds everything.
 * Observables are attached through updateRegistration on slots 0 to 2, which onFieldChange maps
 * back to one dirty bit each.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.video.HmVideo;
import com.telnovan.huangmei.mvvm.video.VideoPlayViewModel;

public class ActivityVideoPlayBindingImpl extends ActivityVideoPlayBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no bound expression are found by id and stored at slots 6 to 22 of the bindings
     * array. Slots 0 to 5 hold the bound views, located through their tags.
     */
    public static final SparseIntArray sViewIdMap;
    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.rl_player, 6);
        sViewIdMap.put(R.id.player_container, 7);
        sViewIdMap.put(R.id.player, 8);
        sViewIdMap.put(R.id.toolbar, 9);
        sViewIdMap.put(R.id.tv_title, 10);
        sViewIdMap.put(R.id.ll_v_menu, 11);
        sViewIdMap.put(R.id.iv_share, 12);
        sViewIdMap.put(R.id.bannerContainer, 13);
        sViewIdMap.put(R.id.rv_tags, 14);
        sViewIdMap.put(R.id.rv_related, 15);
        sViewIdMap.put(R.id.ll_comment_panel, 16);
        sViewIdMap.put(R.id.et_comment_content, 17);
        sViewIdMap.put(R.id.btn_comment_submit, 18);
        sViewIdMap.put(R.id.rv_video_comment, 19);
        sViewIdMap.put(R.id.avi_pic, 20);
        sViewIdMap.put(R.id.ll_no_data, 21);
        sViewIdMap.put(R.id.rv_other, 22);
    }
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.ImageView coverImageView;
    public final android.widget.TextView commentCountView;
    public final android.widget.TextView likeCountView;

    public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 is the size of the bindings array, one entry for each index 0 to 22 read by the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewIdMap));
    }
    public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (com.like.LikeButton) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (com.telnovan.huangmei.views.MyJzvdStd) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // A bound view's tag is only needed to find it during mapping, so each one is cleared once
        // its field is assigned.
        this.likeButton.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.coverImageView = (android.widget.ImageView) bindings[1];
        this.coverImageView.setTag(null);
        this.commentCountView = (android.widget.TextView) bindings[4];
        this.commentCountView.setTag(null);
        this.likeCountView = (android.widget.TextView) bindings[5];
        this.likeCountView.setTag(null);
        this.playCountView.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first executeBindings fill every view, even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops earlier bits. 0x10 alone already
                // passes every mask in executeBindings; for example, 0x10 & 0x19 is nonzero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.telnovan.huangmei.mvvm.video.VideoPlayViewModel) variable);
        }
        else {
            // Any other variable id returns false, so the caller can tell this binding did not
            // take the value.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.telnovan.huangmei.mvvm.video.VideoPlayViewModel ViewModel) {
        // Only the reference is stored here; the views change later, when the requested rebind
        // runs.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all four group masks, so a new view model refreshes every bound
            // value and re-registers the three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration: 0 for liked, 1 for like
        // count and 2 for comment count. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onLikedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onLikeCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onCommentCountChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onLikedChanged(androidx.databinding.ObservableBoolean ViewModelLiked, int fieldId) {
        // Only a whole-object change notice marks the liked bit. Any other field id returns false
        // and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLikeCountChanged(androidx.databinding.ObservableInt ViewModelLikeCount, int fieldId) {
        // Same rule as onLikedChanged, but it marks bit 0x2, the like-count group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCommentCountChanged(androidx.databinding.ObservableInt ViewModelCommentCount, int fieldId) {
        // Same rule again, but it marks bit 0x4, which drives both the comment text and its
        // visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A change that arrives while
            // views are being updated therefore sets a fresh bit for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoPlayViewModel viewModel = this.viewModel;
        boolean viewModelLikedGet = false;
        int commentCountVisibility = 0;
        String viewModelCoverImage = null;
        String viewModelPlayedCountText = null;
        String viewModelLikeCountToString = null;
        String viewModelCommentCountToString = null;

        // 0x1f is the union of bits 0 to 4, so nothing is computed when none of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // With a null view model every value falls back to a default: not liked, counts of
                // 0, and null cover and play-count text.
                ObservableBoolean viewModelLiked = viewModel != null ? viewModel.getLiked() : null;
                // Slot 0 is tied to whichever ObservableBoolean the current view model returns, so
                // its changes reach onLikedChanged.
                updateRegistration(0, viewModelLiked);
                viewModelLikedGet = viewModelLiked != null && viewModelLiked.get();
            }
            if ((dirtyFlags & 0x18L) != 0) {
                // The video has no observable slot, so the cover and play count refresh only on a
                // new view model or a full rebind.
                HmVideo viewModelVideo = viewModel != null ? viewModel.getVideo() : null;
                if (viewModelVideo != null) {
                    viewModelCoverImage = viewModelVideo.getCoverImage();
                    viewModelPlayedCountText = viewModelVideo.generatePlayedCountText();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableInt viewModelLikeCount = viewModel != null ? viewModel.getLikeCount() : null;
                updateRegistration(1, viewModelLikeCount);
                // A missing count is shown as "0".
                viewModelLikeCountToString = Integer.toString(viewModelLikeCount != null ? viewModelLikeCount.get() : 0);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableInt viewModelCommentCount = viewModel != null ? viewModel.getCommentCount() : null;
                updateRegistration(2, viewModelCommentCount);
                // Example: a count of 5 gives the text "5" and VISIBLE. A count of 0 still sets
                // the text "0", but the view is GONE.
                int commentCount = viewModelCommentCount != null ? viewModelCommentCount.get() : 0;
                viewModelCommentCountToString = Integer.toString(commentCount);
                boolean hasComments = commentCount > 0;
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= hasComments ? 0x40L : 0x20L;
                }
                // hide the count while it is zero
                commentCountVisibility = hasComments ? View.VISIBLE : View.GONE;
            }
        }
        // Example: after onLikedChanged sets only 0x1, 0x1 & 0x19 is nonzero, but 0x1 & 0x18, 0x1
        // & 0x1c and 0x1 & 0x1a are all zero. Only the like button is touched, and the cover is
        // not reloaded.
        if ((dirtyFlags & 0x19L) != 0) {
            this.likeButton.setLiked(viewModelLikedGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ImageBindingAdapter.loadImage(this.coverImageView, viewModelCoverImage);
            TextViewBindingAdapter.setText(this.playCountView, viewModelPlayedCountText);
        }
        // Text and visibility share the 0x1c mask, so they cannot drift apart.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.commentCountView, viewModelCommentCountToString);
            this.commentCountView.setVisibility(commentCountVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.likeCountView, viewModelLikeCountToString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLiked()
        flag 1 (0x2L): viewModel.getLikeCount()
        flag 2 (0x4L): viewModel.getCommentCount()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.getCommentCount().get() > 0 ? true : false
        flag 6 (0x40L): viewModel.getCommentCount().get() > 0 ? true : false
    flag mapping end*/
}
