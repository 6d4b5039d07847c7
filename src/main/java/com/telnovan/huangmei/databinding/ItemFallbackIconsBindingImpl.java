/*
 * Binds a HomeEntrance to an item with an icon image and a title: getIc supplies the int passed to
 * ImageBindingAdapter.setIconRes, and getTitle supplies the title text. setHomeEntrance, called
 * directly or via setVariable, stores the entrance, raises a bit in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears the flags and writes both values. Changes inside the
 * entrance are not observed.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;

public class ItemFallbackIconsBindingImpl extends ItemFallbackIconsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView mboundView1;

    public ItemFallbackIconsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: 0 root layout, 1 icon image, 2 title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFallbackIconsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // A first full rebind is requested, so both views are written even before an entrance is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any other id, leaving the binding unchanged.
        if (BR.homeEntrance == variableId) {
            setHomeEntrance((com.telnovan.huangmei.mvvm.home.HomeEntrance) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setHomeEntrance(com.telnovan.huangmei.mvvm.home.HomeEntrance homeEntrance) {
        // The entrance is stored before the flag is raised so the scheduled pass reads it.
        this.homeEntrance = homeEntrance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeEntrance);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the pass schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
        int homeEntranceIc = 0;
        java.lang.String homeEntranceTitle = null;
        com.telnovan.huangmei.mvvm.home.HomeEntrance homeEntrance = this.homeEntrance;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entrance the icon stays 0 and the title null, and both are still
                // passed to the adapters.
                if (homeEntrance != null) {
                    // read homeEntrance.ic
                    homeEntranceIc = homeEntrance.getIc();
                    // read homeEntrance.title
                    homeEntranceTitle = homeEntrance.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Icon and title are written together, so they always come from the same entrance.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setIconRes(this.mboundView1, homeEntranceIc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, homeEntranceTitle);
        }
    }
    // dirty flag: 0x1 variable changed, 0x2 full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
