/*
 * Binds one Acc to a list item: avatar, title, vocal text and duration, plus a badge and
 * background chosen by the Acc's status. There are no observable slots, so the only triggers are
 * setAcc, which sets bit 0x1, and invalidateAll, which sets 0x2. executeBindings takes both bits
 * as one group and rewrites every view together. The constructor maps seven tagged views and calls
 * invalidateAll so the item is drawn before any Acc is set.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemAccBindingImpl extends ItemAccBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewIdMap;
    static {
    // Every view in this item is bound and found by tag, so no id map is needed.
    sViewIdMap = null;
    }
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.LinearLayout container;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView durationView;
    public final android.widget.TextView badgeView;

    public ItemAccBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, one per bound view assigned below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewIdMap));
    }
    public ItemAccBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: fields of Acc are read once per pass and not watched.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.durationView = (android.widget.TextView) bindings[5];
        this.durationView.setTag(null);
        this.badgeView = (android.widget.TextView) bindings[6];
        this.badgeView.setTag(null);
        setRootTag(root);
        // Without this first rebind, a recycled or new item would show layout defaults until
        // setAcc runs.
        invalidateAll();


    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit, which is covered by the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the acc variable
        if (BR.acc == variableId) {
            setAcc((com.telnovan.huangmei.mvvm.acc.Acc) variable);
        }
        else {
            // Any id other than acc returns false, so the caller can tell the value was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAcc(com.telnovan.huangmei.mvvm.acc.Acc Acc) {
        this.mAcc = Acc;
        synchronized(this) {
            // Bit 0x1 marks a new Acc; the next pass rewrites all seven views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.acc);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken under the lock, so a setAcc during binding leaves a bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Acc acc = mAcc;
        String accAvatar = null;
        String accTitle = null;
        String accDuration = null;
        String accVocalString = null;
        int containerBackgroundColor = 0;
        int avatarImageVisibility = 0;
        int durationViewVisibility = 0;
        int badgeViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            int accStatus = 0;
            // A null Acc leaves the status at 0, which counts as not 1. The item then shows the
            // duration on white, hides the badge and the avatar, and sets null texts.
            if (acc != null) {
                accStatus = acc.getStatus();
                accTitle = acc.getTitle();
                accAvatar = acc.getAvatar();
                accDuration = acc.getDuration();
                accVocalString = acc.getVocalString();
            }
            boolean accStatusIsOne = accStatus == 1;
            boolean accStatusNotOne = accStatus != 1;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= accStatusIsOne ? 0x280L : 0x140L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= accStatusNotOne ? 0x20L : 0x10L;
            }
            // Example: a null or empty avatar gives a length of 0, so the avatar is GONE; "a.png"
            // gives 5, so it is VISIBLE.
            int accAvatarLength = accAvatar != null ? accAvatar.length() : 0;
            // status 1 shows the badge on a grey background, any other status shows the duration
            badgeViewVisibility = accStatusIsOne ? View.VISIBLE : View.GONE;
            // The color resource is read through the container view, then turned into a drawable
            // when it is applied below.
            containerBackgroundColor = accStatusIsOne
                    ? ViewDataBinding.getColorFromResource(container, R.color.gray_light_2)
                    : ViewDataBinding.getColorFromResource(container, R.color.white);
            durationViewVisibility = accStatusNotOne ? View.VISIBLE : View.GONE;
            boolean accAvatarLengthGt0 = accAvatarLength > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= accAvatarLengthGt0 ? 0x8L : 0x4L;
            }
            avatarImageVisibility = accAvatarLengthGt0 ? View.VISIBLE : View.GONE;
        }
        // All seven views share one mask, so they are always rewritten together, even when only
        // one value changed.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(containerBackgroundColor));
            // The avatar string is passed to loadImage even when it is empty, and the view is then
            // hidden by its visibility.
            ImageBindingAdapter.loadImage(this.avatarImage, accAvatar);
            this.avatarImage.setVisibility(avatarImageVisibility);
            TextViewBindingAdapter.setText(this.titleView, accTitle);
            TextViewBindingAdapter.setText(this.subtitleView, accVocalString);
            TextViewBindingAdapter.setText(this.durationView, accDuration);
            this.durationView.setVisibility(durationViewVisibility);
            this.badgeView.setVisibility(badgeViewVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): acc
        flag 1 (0x2L): null
        flag 2 (0x4L): acc.getAvatar().length() > 0 ? true : false
        flag 3 (0x8L): acc.getAvatar().length() > 0 ? true : false
        flag 4 (0x10L): acc.getStatus() != 1 ? true : false
        flag 5 (0x20L): acc.getStatus() != 1 ? true : false
        flag 6 (0x40L): acc.getStatus() == 1 ? true : false
        flag 7 (0x80L): acc.getStatus() == 1 ? true : false
        flag 8 (0x100L): acc.getStatus() == 1 ? @color/gray_light_2 : @color/white
        flag 9 (0x200L): acc.getStatus() == 1 ? @color/gray_light_2 : @color/white
    flag mapping end*/
}
