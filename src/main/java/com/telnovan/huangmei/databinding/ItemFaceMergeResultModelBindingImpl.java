/*
 * Binds one FaceMergeModel to a result-list item and sends taps on the root RelativeLayout to a
 * FaceMergeResultActivity presenter. The setters record the presenter (bit 0x1) or the view model
 * (bit 0x2) in mDirtyFlags and request a rebind; invalidateAll replaces the flags with 0x4.
 * executeBindings takes and clears the flags. For bits in 0x6 it loads modelUrl into the circle
 * image and colours its border green or white by checked. It also shows imageView2 when checked
 * and mboundView3 when joinImage is non-empty. The click handler reads the presenter and view
 * model when the tap happens.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ItemFaceMergeResultModelBindingImpl extends ItemFaceMergeResultModelBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Every bit starts set, so bindings count as pending until the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemFaceMergeResultModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four binding slots: index 0 is the root RelativeLayout, 1 the circle image, 2
        // imageView2 and 3 the image kept here as mboundView3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFaceMergeResultModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.imageView2.setTag(null);
        this.ivItemImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        // The click wrapper is created first because the pass requested here attaches it under bit
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites pending presenter or view-model bits; 0x4 alone still passes
                // both masks tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts, including the presenter bit that executeBindings applies to
                // no view.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.presenter == variableId) {
                // A value of the wrong type throws ClassCastException at the cast; null is
                // accepted and stored.
                setPresenter((com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        // Bit 0x1 lies outside both masks tested in executeBindings, so no view is redrawn; the
        // new presenter is used on the next tap.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means a setter that runs during this pass sets
            // new bits for a later pass.
            mDirtyFlags = 0;
        }
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity presenter = mPresenter;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel viewModel = mViewModel;
        java.lang.String viewModelModelUrl = null;
        boolean viewModelChecked = false;
        int viewModelCheckedViewVISIBLEViewGONE = 0;
        int viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite = 0;
        java.lang.String viewModelJoinImage = null;
        int viewModelJoinImageLength = 0;
        boolean viewModelJoinImageLengthGt0 = false;
        int mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {


                // A null view model leaves modelUrl null, checked false and joinImage null, so
                // imageView2 and mboundView3 are GONE and the border is white.
                if (viewModel != null) {
                    // read viewModel.modelUrl
                    viewModelModelUrl = viewModel.modelUrl;
                    // read viewModel.checked
                    viewModelChecked = viewModel.checked;
                    // read viewModel.joinImage
                    viewModelJoinImage = viewModel.joinImage;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelChecked) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            if((dirtyFlags & 0x6L) != 0) {
                // If checked is true, imageView2 is VISIBLE and the border uses R.color.green,
                // resolved through ivItemImage; if false, imageView2 is GONE and the border uses
                // R.color.white.
                if(viewModelChecked) {
                    viewModelCheckedViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite = getColorFromResource(ivItemImage, R.color.green);
                }
                else {
                    viewModelCheckedViewVISIBLEViewGONE = android.view.View.GONE;
                    viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite = getColorFromResource(ivItemImage, R.color.white);
                }
            }


                // read viewModel.joinImage.length()
                viewModelJoinImageLength = (viewModelJoinImage) != null ? viewModelJoinImage.length() : 0;
            // read viewModel.joinImage.length() > 0
            viewModelJoinImageLengthGt0 = (viewModelJoinImageLength) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelJoinImageLengthGt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // For example, joinImage "x" has length 1 > 0 and shows mboundView3; an empty string
            // or null gives length 0 and GONE.
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelJoinImageLengthGt0) {
                        mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = android.view.View.VISIBLE;
                }
                else {
                        mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = android.view.View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageView2.setVisibility(viewModelCheckedViewVISIBLEViewGONE);
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.ivItemImage, viewModelModelUrl);
            // setBorder receives a colour int that was already resolved, not a resource id.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setBorder(this.ivItemImage, viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite);
            this.mboundView3.setVisibility(mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object is fixed for the binding's life, so it is attached only on full
            // rebinds.
            this.mboundView0.setOnClickListener(mCallback6);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultActivity presenter = mPresenter;
        // viewModel
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel viewModel = mViewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is ignored because mCallback6, with id 1, is this binding's only callback.
        // Without a presenter the tap does nothing; a null view model is passed on as is.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.checkItem(viewModel);
        }
    }
}
