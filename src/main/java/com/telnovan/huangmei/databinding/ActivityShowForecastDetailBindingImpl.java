/*
 * Turns the detail layout into a nine-slot array: the root, six views without ids that expressions
 * write to, and the toolbar and button. The private constructor keeps the six in mboundView fields
 * and hands the two id'd views to the superclass. setShow records a change bit and requests a
 * rebind. executeBindings later takes a snapshot of the bits, clears them, and, when the show or a
 * full rebind is pending, copies six fields of the show into the image view and the five text
 * views.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowForecastDetailActivity;

/**
 * Binds an HmShow to the detail screen: poster, title, time, theater, city and price. The
 * activity variable is held but no expression reads it.
 */
public class ActivityShowForecastDetailBindingImpl extends ActivityShowForecastDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are the bound views; the id'd views take slots 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.btn_action, 8);
    }
    /**
     * These six views have no ids and are reached only through their mapBindings slots, 1 to 6.
     */
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // 0x1 show changed, 0x2 activity changed, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ActivityShowForecastDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 counts the root, six bound views and two id'd views. Slot 8 is the highest index, so
        // the array needs nine entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityShowForecastDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes from slot 8 and the toolbar from slot 7. They are passed in the
        // superclass parameter order, which is the reverse of their slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
        );
        ((View) bindings[0]).setTag(null);
        // Each bound view's tag is reset to null once the view has been captured in its field.
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x5 mask tested in executeBindings, so a full invalidate
                // always refreshes every show view.
                mDirtyFlags = 0x4L;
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
        // Both known ids fall through to return true. Only an unknown id reaches the false branch.
        if (BR.show == variableId) {
            setShow((HmShow) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((ShowForecastDetailActivity) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setShow(@Nullable HmShow Show) {
        // The field is written before the flag and the rebind request, so the pass that follows
        // reads the new show.
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.show);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable ShowForecastDetailActivity Activity) {
        // Only stores the activity; no expression reads it.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setShow arriving while the views
        // update then sets a fresh bit and queues another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HmShow show = mShow;
        String showAvatar = null;
        String showTitle = null;
        String showTime = null;
        String showTheater = null;
        String showCity = null;
        String showPrice = null;

        // 0x5 is show changed (0x1) or full rebind (0x4). After setShow alone the flags are 0x1,
        // and 0x1 & 0x5 = 1, so the block runs. With only 0x2, 0x2 & 0x5 = 0 and it is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null show all six locals stay null. The text views then receive null text and
            // loadImage receives a null source.
            if (show != null) {
                showAvatar = show.avatar;
                showTitle = show.title;
                showTime = show.time;
                showTheater = show.theater;
                showCity = show.city;
                showPrice = show.price;
            }
            ImageBindingAdapter.loadImage(this.mboundView1, showAvatar);
            TextViewBindingAdapter.setText(this.mboundView2, showTitle);
            TextViewBindingAdapter.setText(this.mboundView3, showTime);
            TextViewBindingAdapter.setText(this.mboundView4, showTheater);
            TextViewBindingAdapter.setText(this.mboundView5, showCity);
            TextViewBindingAdapter.setText(this.mboundView6, showPrice);
        }
    }
}
