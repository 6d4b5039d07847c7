/*
 * Binds one FaceMergeModel to a four-view row: root layout, avatar, check icon and a second image.
 * setFaceMergeModel, called directly or via setVariable, stores the model, raises a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the flags and reads checked,
 * modelUrl and joinImage. It then passes the URL through QiniuUtil.getImageUrl and writes
 * visibility, image and a checked-dependent border color. Edits to the model's fields are not
 * observed and need another set or invalidateAll to appear.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ItemFaceOffModelBindingImpl extends ItemFaceOffModelBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView mboundView3;

    public ItemFaceOffModelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Index order in the mapped array is 0 root, 1 avatar, 2 check icon, 3 second image; the
        // casts in the next constructor depend on it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemFaceOffModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.checkIcon.setTag(null);
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // A first full rebind is requested, so the row shows the empty state until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags, including the all-ones starting value; the 0x3 test
                // later treats it as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings resets the field to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding as it was; a value of the wrong type
        // fails the cast.
        if (BR.faceMergeModel == variableId) {
            setFaceMergeModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setFaceMergeModel(com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel faceMergeModel) {
        // The model is stored before the flag is set, so the rebind it triggers reads this model;
        // null binds the empty state.
        this.faceMergeModel = faceMergeModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faceMergeModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this has nothing to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock lets a setter that runs mid-pass raise
            // new flags and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel faceMergeModel = this.faceMergeModel;
        boolean faceMergeModelChecked = false;
        int faceMergeModelCheckedViewVISIBLEViewGONE = 0;
        int faceMergeModelJoinImageJava_langStringLength = 0;
        java.lang.String faceMergeModelModelUrl = null;
        boolean faceMergeModelJoinImageJava_langStringLengthInt0 = false;
        int faceMergeModelCheckedViewGetColorFromResourceAvatarGREENViewGetColorFromResourceAvatarWHITE = 0;
        java.lang.String faceMergeModelJoinImage = null;
        int faceMergeModelJoinImageViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves checked false and both strings null, so the check icon and
                // second image end up GONE.
                if (faceMergeModel != null) {
                    // read faceMergeModel.checked
                    faceMergeModelChecked = faceMergeModel.checked;
                    // read faceMergeModel.modelUrl
                    faceMergeModelModelUrl = faceMergeModel.modelUrl;
                    // read faceMergeModel.joinImage
                    faceMergeModelJoinImage = faceMergeModel.joinImage;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(faceMergeModelChecked) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }


                // read faceMergeModel.checked ? View.VISIBLE : View.GONE
                faceMergeModelCheckedViewVISIBLEViewGONE = ((faceMergeModelChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read com.telnovan.huangmei.framework.QiniuUtil.getImageUrl(faceMergeModel.modelUrl)
                faceMergeModelModelUrl = com.telnovan.huangmei.framework.QiniuUtil.getImageUrl(faceMergeModelModelUrl);
                // read faceMergeModel.checked ? @color/green : @color/white
                faceMergeModelCheckedViewGetColorFromResourceAvatarGREENViewGetColorFromResourceAvatarWHITE = ((faceMergeModelChecked) ? (getColorFromResource(avatar, R.color.green)) : (getColorFromResource(avatar, R.color.white)));


                // Null and empty joinImage both give length 0 and hide the second image, while
                // "x.jpg" gives 5 and shows it.
                if (faceMergeModelJoinImage != null) {
                    // read faceMergeModel.joinImage.length()
                    faceMergeModelJoinImageJava_langStringLength = faceMergeModelJoinImage.length();
                }


                // read faceMergeModel.joinImage.length() > 0
                faceMergeModelJoinImageJava_langStringLengthInt0 = (faceMergeModelJoinImageJava_langStringLength) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(faceMergeModelJoinImageJava_langStringLengthInt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read faceMergeModel.joinImage.length() > 0 ? View.VISIBLE : View.GONE
                faceMergeModelJoinImageViewVISIBLEViewGONE = ((faceMergeModelJoinImageJava_langStringLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four writes happen after every value is computed, under the same mask as the
            // reads.
            this.checkIcon.setVisibility(faceMergeModelCheckedViewVISIBLEViewGONE);
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.avatar, faceMergeModelModelUrl);
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setBorderColor(this.avatar, faceMergeModelCheckedViewGetColorFromResourceAvatarGREENViewGetColorFromResourceAvatarWHITE);
            this.mboundView3.setVisibility(faceMergeModelJoinImageViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 variable changed, 0x2 full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
