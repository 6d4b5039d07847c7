/*
 * Binds one FaceMergeModel to a row of four views: the root layout, the avatar, the check icon and
 * a second image. setFaceMergeModel, called directly or through setVariable, stores the model,
 * raises a bit in mDirtyFlags and requests a rebind. executeBindings then takes the flags, reads
 * checked, modelUrl and joinImage once, and writes visibility, image and border to the views. No
 * field of the model is observed, so later edits to it show only after it is set again or
 * invalidateAll is called.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ItemFaceMergeHomeBindingImpl extends ItemFaceMergeHomeBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView mboundView3;

    public ItemFaceMergeHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The mapped array holds the four views by index: 0 root layout, 1 avatar, 2 check icon, 3
        // second image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemFaceMergeHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Construction ends with a full rebind request, so the views are filled even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, which also drops the all-ones starting value;
                // the 0x3 test in executeBindings still treats it as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the faceMergeModel id is accepted: any other id returns false and changes nothing,
        // and a value of another type fails the cast.
        if (BR.faceMergeModel == variableId) {
            setFaceMergeModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setFaceMergeModel(com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel faceMergeModel) {
        // The model is stored before the flag is raised, so the rebind the flag triggers reads the
        // new value; null is accepted and binds the empty state.
        this.faceMergeModel = faceMergeModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faceMergeModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is no field change
        // to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // raises new flags and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
        int faceMergeModelJoinImageJava_langStringLength = 0;
        int faceMergeModelCheckedViewVISIBLEViewGONE = 0;
        boolean faceMergeModelChecked = false;
        java.lang.String faceMergeModelModelUrl = null;
        java.lang.String faceMergeModelJoinImage = null;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel faceMergeModel = this.faceMergeModel;
        int avatarBorderColor = 0;
        boolean faceMergeModelJoinImageJava_langStringLengthInt0 = false;
        int faceMergeModelJoinImageViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay: checked is false and the URL and joinImage
                // are null, which hides both the check icon and the second image.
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
                // the border is colorAccent whether or not the model is checked
                avatarBorderColor = getColorFromResource(avatar, R.color.colorAccent);


                // Null counts as length 0, the same as empty: joinImage "a.png" has length 5 and
                // shows the second image, while null or "" hides it with GONE.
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

            this.checkIcon.setVisibility(faceMergeModelCheckedViewVISIBLEViewGONE);
            // The URL goes to the adapter exactly as read from the model, null included.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.avatar, faceMergeModelModelUrl);
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setBorderColor(this.avatar, avatarBorderColor);
            this.mboundView3.setVisibility(faceMergeModelJoinImageViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 variable changed, 0x2 full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
