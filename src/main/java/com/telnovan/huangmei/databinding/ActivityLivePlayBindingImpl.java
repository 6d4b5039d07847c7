/*
 * Concrete binding for the live play layout. The short constructor maps the inflated views into a
 * twelve-slot array, with the root RelativeLayout at slot 0 and the eleven id views at slots 1 to
 * 11, and hands those to the base class. The layout binds no expressions, so the view model is
 * only stored and executeBindings only clears the dirty flags.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

public class ActivityLivePlayBindingImpl extends ActivityLivePlayBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the view's index in the array from mapBindings; for example, R.id.player
        // goes to slot 6, which the constructor casts to VideoView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.switch_danmu, 2);
        sViewsWithIds.put(R.id.tv_schedule, 3);
        sViewsWithIds.put(R.id.rl_player, 4);
        sViewsWithIds.put(R.id.player_container, 5);
        sViewsWithIds.put(R.id.player, 6);
        sViewsWithIds.put(R.id.swipe, 7);
        sViewsWithIds.put(R.id.rv_comment, 8);
        sViewsWithIds.put(R.id.ll_comment_panel, 9);
        sViewsWithIds.put(R.id.et_comment_content, 10);
        sViewsWithIds.put(R.id.btn_comment_submit, 11);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;

    public ActivityLivePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityLivePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so slot 11, the
        // submit button, comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.VideoView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.telnovan.huangmei.views.XSwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root was found through its binding tag, which is reset to null once mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Resets mDirtyFlags from its all-ones start to the single refresh bit and schedules the
        // first pass.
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
            if (mDirtyFlags != 0) {
                // Pending only while a bit is set; executeBindings clears them all.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id of the view model
        if (BR.viewModel == variableId) {
            // Other ids return false so the caller learns the variable is not part of this layout.
            setViewModel((com.telnovan.huangmei.mvvm.video.VideoPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.telnovan.huangmei.mvvm.video.VideoPlayViewModel ViewModel) {
        // Nothing in executeBindings reads the view model, so no dirty bit or rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change arrives.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
