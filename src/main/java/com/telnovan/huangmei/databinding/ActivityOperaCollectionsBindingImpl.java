/*
 * Concrete binding for activity_opera_collections. A static id-to-slot table lets mapBindings
 * collect the views into an array, and the constructor casts each slot into the matching typed
 * field of the parent. A single dirty-flag word, guarded by this object's lock, records pending
 * work: invalidateAll sets it, executeBindings clears it, and hasPendingBindings tests it. The
 * view model is stored but never read when bindings run, so the views are not updated from it
 * here.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivityOperaCollectionsBindingImpl extends ActivityOperaCollectionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the seven ids take slots 1 to 7; for example
        // R.id.progressBar goes to bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_opera, 1);
        sViewsWithIds.put(R.id.rl_header, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ll_filter, 4);
        sViewsWithIds.put(R.id.spinner_artist, 5);
        sViewsWithIds.put(R.id.spinner_type, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOperaCollectionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size: one root slot plus seven mapped ids, which matches the largest
        // index, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityOperaCollectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the parent constructor's parameters, not the slot order;
        // for example llFilter comes first but reads bindings[4].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (fr.castorflex.android.smoothprogressbar.SmoothProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (org.angmarch.views.NiceSpinner) bindings[5]
            , (org.angmarch.views.NiceSpinner) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag read during mapping is cleared, and setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the rebind it requests sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero value means a rebind is pending; this replaces the initial all-ones
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; any other id returns false and changes nothing, and a
        // value of the wrong class throws ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.telnovan.huangmei.mvvm.opera.OperaCollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.telnovan.huangmei.mvvm.opera.OperaCollectionViewModel Viewmodel) {
        // Stores the reference only; it does not set dirty bits or request a rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed up is 0, so
        // there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap is done under the lock so that an invalidateAll running at the same time is not
        // lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
