/*
 * Binds a single lyric string to a text view inside a frame. setLyric stores the string and sets
 * bit 0x1, and invalidateAll sets bit 0x2. executeBindings consumes either bit and writes the
 * lyric text.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;

public class ItemAccLyricBindingImpl extends ItemAccLyricBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewIdMap;
    static {
    // Both views are bound and found by tag, so no id map is built.
    sViewIdMap = null;
    }
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView lyricView;

    public ItemAccLyricBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root frame and the lyric text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewIdMap));
    }
    public ItemAccLyricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lyricView = (android.widget.TextView) bindings[1];
        this.lyricView.setTag(null);
        setRootTag(root);
        invalidateAll();


    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit ensures the text is written once, even if setLyric is never
                // called.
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
        // 2 is the id of the lyric variable
        if (BR.lyric == variableId) {
            setLyric((java.lang.String) variable);
        }
        else {
            // Any other variable id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setLyric(java.lang.String Lyric) {
        this.mLyric = Lyric;
        synchronized(this) {
            // A null lyric is allowed and is passed through to setText on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lyric);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so there is never a field change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // The snapshot is taken under the lock, so a lyric set during binding is applied on
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lyric = mLyric;
        // 0x3 matches either a new lyric or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lyricView, lyric);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lyric
        flag 1 (0x2L): null
    flag mapping end*/
}
