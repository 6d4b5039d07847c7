/*
 * Concrete binding for item_opera_simple that copies an OperaViewModel into three text views: the
 * opera's title, its artist and downloadedFileSize. setViewModel or invalidateAll sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes the flags and clears them under
 * the lock, and when either bit is set it writes all three texts, using null for any value it
 * cannot reach.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.opera.OperaViewModel;

/**
 * Binds one history row: the opera's title and artist and the downloaded file label. The avatar
 * is loaded by the adapter.
 */
public class ItemOperaSimpleBindingImpl extends ItemOperaSimpleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are the bound text views; civ_avatar is found by id in slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_avatar, 4);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // 0x1 viewModel changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    /**
     * Five slots are mapped. The private constructor reads slot 0 as the root and clears the
     * search tags of slots 0 to 3, and setRootTag then re-tags the root with this binding.
     */
    public ItemOperaSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOperaSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass writes the texts even before a view
        // model is set.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((OperaViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OperaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are notified first; the new values reach the views only when
        // executeBindings runs.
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
        OperaViewModel viewModel = mViewModel;
        Opera viewModelOpera = null;
        String viewModelOperaTitle = null;
        String viewModelOperaArtist = null;
        String viewModelDownloadedFileSize = null;

        // 0x3 covers both bits, so a view-model change and a full rebind take the same path; with
        // no bit set, the views stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelOpera = viewModel.opera;
                viewModelDownloadedFileSize = viewModel.downloadedFileSize;
            }
            // A null view model leaves viewModelOpera null, so a missing view model or a missing
            // opera both clear the title and artist; the file size depends only on the view model.
            if (viewModelOpera != null) {
                viewModelOperaTitle = viewModelOpera.title;
                viewModelOperaArtist = viewModelOpera.artist;
            }
            TextViewBindingAdapter.setText(this.mboundView1, viewModelOperaTitle);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelOperaArtist);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelDownloadedFileSize);
        }
    }
}
