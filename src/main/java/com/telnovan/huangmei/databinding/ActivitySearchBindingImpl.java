/*
 * Builds the search-screen binding in two steps. The public constructor has mapBindings collect
 * the root and the eight id'd views into an array, and the private constructor casts each slot to
 * the field type ActivitySearchBinding expects. A single dirty-flag word tracks pending work:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * resets it to zero. setViewModel touches no flag, so assigning a model never schedules a pass.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.search.SearchViewModel;

/**
 * Concrete binding for the search screen. No expression reads the view model, so a rebind only
 * clears the dirty flags.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout; the id'd views take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.et_kw, 2);
        sViewsWithIds.put(R.id.iv_search_clear, 3);
        sViewsWithIds.put(R.id.tfl_recent, 4);
        sViewsWithIds.put(R.id.rl_hot, 5);
        sViewsWithIds.put(R.id.tc, 6);
        sViewsWithIds.put(R.id.avi_hot, 7);
        sViewsWithIds.put(R.id.bannerContainer, 8);
    }
    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root in slot 0 plus the highest id'd slot, 8. mapBindings needs an array at
        // least that large to store every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is watched. Each cast index must match
        // sViewsWithIds: avi_hot was put at slot 7, so bindings[7] becomes aviHot.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.moxun.tagcloudlib.view.TagCloudView) bindings[6]
            , (com.telnovan.huangmei.views.flowlayout.TagFlowLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so that a later lookup by root view returns this same
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets. Any nonzero value keeps
                // hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than BR.viewModel return false, which tells the caller this layout does not
        // declare that variable.
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        // Only stores the model; no expression reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the same lock as invalidateAll keeps a flag written by another thread
        // from interleaving with the reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
