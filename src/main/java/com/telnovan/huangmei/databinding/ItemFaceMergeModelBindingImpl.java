/*
 * Binds one FaceMergeModel to a list-item layout and sends taps on the item's root view to a
 * FaceMergeActivity presenter. The setters store the presenter or view model, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits. When the
 * view-model bit or the full-rebind bit is set, it pushes the image URL, border colour, text,
 * typeface and three visibilities onto the views. The click handler reads the presenter and view
 * model when the tap happens, so a presenter change needs no view update.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ItemFaceMergeModelBindingImpl extends ItemFaceMergeModelBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new presenter, 0x2 a new view model and 0x4 a full rebind. Starting at -1
     * sets every bit, so hasPendingBindings is true until the constructor's invalidateAll replaces
     * the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemFaceMergeModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: index 0 is the root ConstraintLayout, and 1 to 4
        // are the child views the private constructor casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFaceMergeModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.imageView2.setTag(null);
        this.imageView4.setTag(null);
        this.ivItemImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        // mCallback2 is created before this call because the pass it requests attaches that
        // listener to the root under bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending presenter or view-model bits are
                // replaced by the single bit 0x4, which both the 0x6 and 0x4 masks in
                // executeBindings match.
                mDirtyFlags = 0x4L;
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

    /**
     * Ids 1 and 2 match the ids the two setters pass to notifyPropertyChanged; any other id
     * returns false. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.presenter == variableId) {
                setPresenter((com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity) variable);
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
    public void setPresenter(@Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        // Only bit 0x1 is set, and executeBindings tests 0x6 and 0x4, so a presenter change alone
        // rewrites no view; the next tap reads the new presenter.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rewrites every data-driven view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass gets a local field count of 0, so no observable fields are registered and
        // there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under one lock. A setter that runs during this pass
            // therefore sets fresh bits for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity presenter = mPresenter;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel viewModel = mViewModel;
        java.lang.String viewModelModelUrl = null;
        java.lang.String viewModelJoinImage = null;
        boolean viewModelChecked = false;
        int viewModelJoinImageLength = 0;
        java.lang.String textView2Typeface = null;
        int viewModelCheckedViewVISIBLEViewGONE = 0;
        int viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite = 0;
        java.lang.String viewModelInfo = null;
        boolean viewModelJoinImageLengthGt0 = false;
        int viewModelInfoJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int viewModelJoinImageLengthGt0ViewVISIBLEViewGONE = 0;

        // This block runs for a new view model or a full rebind. With viewModel null every read is
        // skipped: checked stays false, joinImage length is 0 and info is null, which hides
        // imageView2, imageView4 and textView2 and gives a white border.
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModel != null) {
                    // read viewModel.modelUrl
                    viewModelModelUrl = viewModel.modelUrl;
                    // read viewModel.joinImage
                    viewModelJoinImage = viewModel.joinImage;
                    // read viewModel.checked
                    viewModelChecked = viewModel.checked;
                    // read viewModel.info
                    viewModelInfo = viewModel.info;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelChecked) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.joinImage.length()
                viewModelJoinImageLength = (viewModelJoinImage) != null ? viewModelJoinImage.length() : 0;
            // If checked is true, imageView2 is VISIBLE and the border uses R.color.green,
            // resolved through ivItemImage; otherwise imageView2 is GONE and the border uses
            // R.color.white.
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelChecked) {
                    viewModelCheckedViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite = getColorFromResource(ivItemImage, R.color.green);
                }
                else {
                    viewModelCheckedViewVISIBLEViewGONE = android.view.View.GONE;
                    viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite = getColorFromResource(ivItemImage, R.color.white);
                }
            }


            // read viewModel.info != null
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelInfo != null) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.joinImage.length() > 0
                viewModelJoinImageLengthGt0 = (viewModelJoinImageLength) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelJoinImageLengthGt0) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                // The typeface string is the fixed value "normal" on every data pass.
                textView2Typeface = "normal";
                if(viewModelInfo != null) {
                    viewModelInfoJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                    viewModelInfoJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.GONE;
                }
                // For example, joinImage "a.jpg" has length 5 > 0, so imageView4 is VISIBLE; an
                // empty string and null both give length 0 and GONE.
                if(viewModelJoinImageLengthGt0) {
                        viewModelJoinImageLengthGt0ViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                        viewModelJoinImageLengthGt0ViewVISIBLEViewGONE = android.view.View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageView2.setVisibility(viewModelCheckedViewVISIBLEViewGONE);
            this.imageView4.setVisibility(viewModelJoinImageLengthGt0ViewVISIBLEViewGONE);
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImage(this.ivItemImage, viewModelModelUrl);
            // setBorder receives a colour int that was already resolved from the resource, not a
            // resource id.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setBorder(this.ivItemImage, viewModelCheckedIvItemImageAndroidColorGreenIvItemImageAndroidColorWhite);
            TextViewBindingAdapter.setText(this.textView2, viewModelInfo);
            com.telnovan.huangmei.mvvm.bindingadapter.BindingAdapter.setTypeface(this.textView2, textView2Typeface);
            // Visibility is set after the text, so a null info both clears the text and hides the
            // view.
            this.textView2.setVisibility(viewModelInfoJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object stays the same for the binding's life, so it is attached only on
            // full rebinds, not on each view-model change.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity presenter = mPresenter;
        // viewModel
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel viewModel = mViewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates one callback, with id 1. With no
        // presenter the tap does nothing; the view model is passed on as is, even when null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.checkItem(viewModel);
        }
    }
}
