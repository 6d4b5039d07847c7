/*
 * Implements the big-image binding, which has no expressions to evaluate. The constructor maps the
 * inflated views into slots, and a dirty-flag field is the only state the rebind cycle tracks.
 * invalidateAll marks a rebind as pending and requests one; executeBindings later takes and clears
 * the flags under the object lock.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.image.BigImageViewModel;

public class ActivityBigImageBindingImpl extends ActivityBigImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id is placed in slot 1 of the bindings array; slot 0 holds the root.
        sViewsWithIds.put(R.id.iv_big_image, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityBigImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 2 slots, the root plus the image view, and fills them from the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityBigImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
        );
        // views
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // set root tag
        setRootTag(root);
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
            // Any nonzero flag means executeBindings has not run since the last invalidation.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under this
            // id.
            setViewModel((BigImageViewModel) variable)
            ;
        }
        else {
            variableSet = false;
            ;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BigImageViewModel ViewModel) {
        // Only stores the model for getViewModel; no flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock makes hasPendingBindings report false from here
            // on.
            mDirtyFlags = 0;
        }
    }
}
