/*
 * Concrete binding for activity_face_merge. A static table maps each view id to a slot, and the
 * constructor casts the mapped slots into the typed view fields of the parent class. A dirty-flag
 * word tracks whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 * executeBindings writes nothing to the views, so the view model has no effect on them here.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivityFaceMergeBindingImpl extends ActivityFaceMergeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings builds, and slot 0 holds the root, so ids
        // start at 1; for example R.id.avi lands in bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomsheet, 1);
        sViewsWithIds.put(R.id.rv_model, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ll_facemerge_image, 4);
        sViewsWithIds.put(R.id.iv_publish, 5);
        sViewsWithIds.put(R.id.avi, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFaceMergeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 7: the root in slot 0 plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFaceMergeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[6]
            , (com.flipboard.bottomsheet.BottomSheetLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag that mapBindings read from the root is cleared, and setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a pending rebind; this replaces the all-ones value from
                // the field initializer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until the next executeBindings, for example right
            // after construction, when the flags are 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and stores nothing; a value of the wrong type for
        // this id throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.telnovan.huangmei.mvvm.facemerge.FaceMergeViewModel ViewModel) {
        // Only stores the reference; it neither sets dirty flags nor requests a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the same lock as invalidateAll means an invalidation either
        // happens before this reset and is consumed, or happens after it and stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
