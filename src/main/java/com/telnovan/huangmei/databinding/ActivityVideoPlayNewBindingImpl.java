/*
 * Binds a VideoPlayViewModel to a smaller variant of the video play screen, with the same five
 * bound values as the full screen but fewer unbound views. Changes are recorded as bits in
 * mDirtyFlags by setViewModel and by three observable callbacks. executeBindings then consumes the
 * bits and updates only the matching views. updateRegistration slots 0 to 2 in executeBindings
 * must stay in step with the cases in onFieldChange, and the constructor's invalidateAll
 * guarantees one complete first bind.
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

public class ActivityVideoPlayNewBindingImpl extends ActivityVideoPlayNewBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Unbound views occupy slots 6 to 14, found by id; slots 0 to 5 are the bound views found by
     * tag.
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
        sViewIdMap.put(R.id.rv_tags, 13);
        sViewIdMap.put(R.id.rv_other, 14);
    }
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.ImageView coverImageView;
    public final android.widget.TextView commentCountView;
    public final android.widget.TextView likeCountView;

    public ActivityVideoPlayNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 covers every index from 0 to 14 that the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewIdMap));
    }
    public ActivityVideoPlayNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved: liked, like count and comment count.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[12]
            , (com.like.LikeButton) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.telnovan.huangmei.views.MyJzvdStd) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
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
        // Without this, nothing would be drawn until a view model was set, since the initial flags
        // would not lead to a pass.
        invalidateAll();


    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every group mask, so one bit requests all updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some view still shows stale data.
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
            // Unknown ids are rejected with false rather than ignored silently.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.telnovan.huangmei.mvvm.video.VideoPlayViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Setting 0x8 makes the next pass re-read the liked state, the video and both counts,
            // since every mask includes it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here must match the first argument of each updateRegistration call
        // below, or changes would reach the wrong bit.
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
    private boolean onLikedChanged(androidx.databinding.ObservableBoolean ViewModelLiked, int fieldId) {
        // A change is recorded only for the whole-object field id; other ids return false without
        // touching the flags.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLikeCountChanged(androidx.databinding.ObservableInt ViewModelLikeCount, int fieldId) {
        // Marks bit 0x2, which only the like-count text reads.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCommentCountChanged(androidx.databinding.ObservableInt ViewModelCommentCount, int fieldId) {
        // Marks bit 0x4, used for both the comment text and its visibility.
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
            // Reading and zeroing the flags in one locked step means a later change sets new bits
            // for another pass.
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

        // Skips all lookups when none of bits 0 to 4 is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean viewModelLiked = viewModel != null ? viewModel.getLiked() : null;
                // Re-registering on each pass follows the observable held by the current view
                // model.
                updateRegistration(0, viewModelLiked);
                viewModelLikedGet = viewModelLiked != null && viewModelLiked.get();
            }
            if ((dirtyFlags & 0x18L) != 0) {
                // A null view model or a null video leaves the cover and play text null, and both
                // are still passed on below.
                HmVideo viewModelVideo = viewModel != null ? viewModel.getVideo() : null;
                if (viewModelVideo != null) {
                    viewModelCoverImage = viewModelVideo.getCoverImage();
                    viewModelPlayedCountText = viewModelVideo.generatePlayedCountText();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableInt viewModelLikeCount = viewModel != null ? viewModel.getLikeCount() : null;
                updateRegistration(1, viewModelLikeCount);
                // A null observable is shown as "0".
                viewModelLikeCountToString = Integer.toString(viewModelLikeCount != null ? viewModelLikeCount.get() : 0);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableInt viewModelCommentCount = viewModel != null ? viewModel.getCommentCount() : null;
                updateRegistration(2, viewModelCommentCount);
                // Example: 0 comments gives "0" and GONE; 3 comments gives "3" and VISIBLE.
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
        // Example: a like-count change sets 0x2. 0x2 & 0x1a is nonzero, so only the like-count
        // text is rewritten; 0x2 & 0x19 is zero, so the like button is left alone.
        if ((dirtyFlags & 0x19L) != 0) {
            this.likeButton.setLiked(viewModelLikedGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ImageBindingAdapter.loadImage(this.coverImageView, viewModelCoverImage);
            TextViewBindingAdapter.setText(this.playCountView, viewModelPlayedCountText);
        }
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
