/*
 * Binds a FaceMergeTag to one TextView that forms the whole item, setting its text, background and
 * text color. setFaceMergeTag, called directly or through setVariable, stores the tag, raises a
 * bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the flags and writes
 * all three properties together. The tag itself is not observed, so edits to it appear only after
 * it is set again or invalidateAll runs.
 */
package com.telnovan.huangmei.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ItemFaceMergeModelTagBindingImpl extends ItemFaceMergeModelTagBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView mboundView0;

    public ItemFaceMergeModelTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Only index 0, the root TextView, is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemFaceMergeModelTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes the next executeBindings rewrite all three properties.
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
        // Any id other than faceMergeTag returns false without touching the binding.
        if (BR.faceMergeTag == variableId) {
            setFaceMergeTag((com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setFaceMergeTag(com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag faceMergeTag) {
        // The tag is stored before the flag is raised so the scheduled rebind reads this value; a
        // null tag binds the unchecked, empty state.
        this.faceMergeTag = faceMergeTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faceMergeTag);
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setter call during binding
            // schedules a further pass rather than being dropped.
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
        int faceMergeTagCheckedBackgroundRes = 0;
        java.lang.String faceMergeTagText = null;
        boolean faceMergeTagChecked = false;
        Drawable faceMergeTagCheckedBackground = null;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag faceMergeTag = this.faceMergeTag;
        int faceMergeTagCheckedTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Reads go through isChecked and getText; a null tag keeps checked false and text
                // null.
                if (faceMergeTag != null) {
                    // read faceMergeTag.checked
                    faceMergeTagChecked = faceMergeTag.isChecked();
                    // read faceMergeTag.text
                    faceMergeTagText = faceMergeTag.getText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(faceMergeTagChecked) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }


                // read (faceMergeTag.checked) ? (@drawable/artist_tag_checked_bg) : (@drawable/artist_tag_normal_bg)
                faceMergeTagCheckedBackgroundRes = ((faceMergeTagChecked) ? (R.drawable.artist_tag_checked_bg) : (R.drawable.artist_tag_normal_bg));
                // read AppCompatResources.getDrawable(tagText.getContext(), (faceMergeTag.checked) ? (@drawable/artist_tag_checked_bg) : (@drawable/artist_tag_normal_bg))
                faceMergeTagCheckedBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(), faceMergeTagCheckedBackgroundRes);
                // read (faceMergeTag.checked) ? (@color/colorAccent) : (@color/white)
                faceMergeTagCheckedTextColor = ((faceMergeTagChecked) ? (getColorFromResource(mboundView0, R.color.colorAccent)) : (getColorFromResource(mboundView0, R.color.white)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Background, text and color are written in the same block, so they always reflect the
            // same checked value.
            ViewBindingAdapter.setBackground(this.mboundView0, faceMergeTagCheckedBackground);
            TextViewBindingAdapter.setText(this.mboundView0, faceMergeTagText);
            this.mboundView0.setTextColor(faceMergeTagCheckedTextColor);
        }
    }
    // dirty flag: 0x1 variable changed, 0x2 full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
