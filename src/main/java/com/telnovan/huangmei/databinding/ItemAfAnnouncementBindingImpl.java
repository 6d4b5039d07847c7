/*
 * Binds a FocusNews item to two text views. The public constructor maps three tagged slots, and
 * the private one passes slots 1 and 2 to the superclass as tvContent and tvTime. setViewModel
 * stores the item, sets change bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and writes the title and creation time into the views.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.entity.FocusNews;

/**
 * Binds one announcement: tvContent shows its title and tvTime its creation time.
 */
public class ItemAfAnnouncementBindingImpl extends ItemAfAnnouncementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id. Both text views come from tagged slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // 0x1 viewModel changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemAfAnnouncementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 tagged views: the root, tvContent and tvTime.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAfAnnouncementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes tvContent and slot 2 becomes tvTime. Zero local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The tags on the superclass's fields are cleared once they have been assigned.
        this.tvContent.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask of executeBindings, so a full invalidate rewrites
                // both texts.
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
        if (BR.viewModel == variableId) {
            setViewModel((FocusNews) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FocusNews ViewModel) {
        // The model is stored before the dirty bit and the rebind request, so the next pass reads
        // it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        FocusNews viewModel = mViewModel;
        String viewModelTitle = null;
        String viewModelCreatedAt = null;

        // 0x3 covers a model change (0x1) and a full rebind (0x2). The values are read only when
        // the model is non-null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelTitle = viewModel.title;
            viewModelCreatedAt = viewModel.getCreatedAt();
        }
        // Tested apart from the null check, so a null model still reaches setText with null and
        // empties both views.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, viewModelTitle);
            TextViewBindingAdapter.setText(this.tvTime, viewModelCreatedAt);
        }
    }
}
