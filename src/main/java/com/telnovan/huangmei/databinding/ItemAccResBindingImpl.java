/*
 * Binds an Acc to a card showing a cover image and a title. setAcc stores the Acc and sets bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings reads the avatar and title only when one of
 * these bits is set and pushes both to the views together.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemAccResBindingImpl extends ItemAccResBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewIdMap;
    static {
    // All three views are bound and located by tag, so no id map is used.
    sViewIdMap = null;
    }
    public final androidx.cardview.widget.CardView rootCard;
    public final android.widget.ImageView coverImage;
    public final android.widget.TextView titleView;

    public ItemAccResBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the card, the cover image and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdMap));
    }
    public ItemAccResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();


    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the first pass to run, so the card is cleared to null values
                // before any Acc arrives.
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
            // Any other variable id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAcc(com.telnovan.huangmei.mvvm.acc.Acc Acc) {
        this.mAcc = Acc;
        synchronized(this) {
            // The Acc is read only on the next pass, not at the moment it is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.acc);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Acc acc = mAcc;
        String accAvatar = null;
        String accTitle = null;

        // A null Acc leaves both values null, and they are still pushed below.
        if ((dirtyFlags & 0x3L) != 0 && acc != null) {
            accAvatar = acc.getAvatar();
            accTitle = acc.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover image uses the Acc's avatar string as its source.
            ImageBindingAdapter.loadImage(this.coverImage, accAvatar);
            TextViewBindingAdapter.setText(this.titleView, accTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): acc
        flag 1 (0x2L): null
    flag mapping end*/
}
