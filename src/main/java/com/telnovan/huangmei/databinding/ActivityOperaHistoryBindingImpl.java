/*
 * Concrete binding for activity_opera_history. The static id table maps the list and the toolbar
 * to slots 1 and 2, with slot 0 left for the root, and the constructor casts those slots into the
 * parent's fields. A dirty-flag word, read and written under this object's lock, tracks pending
 * work: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 * Running the bindings changes no view, and the stored view model is not read.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivityOperaHistoryBindingImpl extends ActivityOperaHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example R.id.rv_opera_history maps to slot 1, so the constructor reads it from
        // bindings[1] as a RecyclerView.
        sViewsWithIds.put(R.id.rv_opera_history, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOperaHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 3 is the root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityOperaHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 for local fields means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag consumed during mapping; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requested last so the first rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero marks a pending rebind; this value replaces the all-ones initializer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flags are 0x2, so this returns true until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewmodel; other ids return false with no change, and a value
        // of another type fails at the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.telnovan.huangmei.mvvm.opera.history.OperaHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.telnovan.huangmei.mvvm.opera.history.OperaHistoryViewModel Viewmodel) {
        // Assigns the field and nothing more: no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock so that no concurrent invalidation
        // is dropped between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
