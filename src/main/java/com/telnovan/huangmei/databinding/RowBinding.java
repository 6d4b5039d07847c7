package com.telnovan.huangmei.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

/**
 * Base of the list-row bindings that SimpleBrvahAdapter fills: variable 2 is the row's item and
 * variable 1 the screen acting as presenter. Each subclass casts them in bind and fills its views,
 * views[0] being the root and views[n] the view tagged binding_n.
 */
public abstract class RowBinding extends ViewDataBinding {
    protected final View[] views;
    @Nullable
    protected Object mItem;
    @Nullable
    protected Object mPresenter;
    private boolean mDirty;

    protected RowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int count) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, count, null, null));
    }
    private RowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        views = new View[bindings.length];
        // The tags only served to locate the views during mapBindings.
        for (int i = 0; i < bindings.length; i++) {
            views[i] = (View) bindings[i];
            views[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            mItem = variable;
        } else if (BR.presenter == variableId) {
            mPresenter = variable;
        } else {
            return false;
        }
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirty = false;
        }
        // Until the adapter sets the item the views keep their layout state.
        if (mItem != null) {
            bind();
        }
    }

    /** Fills the views from mItem, which is not null here. */
    protected abstract void bind();

    protected void setText(int index, CharSequence text) {
        TextViewBindingAdapter.setText((TextView) views[index], text);
    }

    protected void setImage(int index, String url) {
        ImageBindingAdapter.loadImage((ImageView) views[index], url);
    }

    /**
     * A filter tag, as item_face_merge_model_tag draws it: checked gives artist_tag_checked_bg with
     * colorAccent text, unchecked artist_tag_normal_bg with white text.
     */
    protected void setFilterTag(int index, String text, boolean checked) {
        TextView view = (TextView) views[index];
        setText(index, text);
        view.setBackground(AppCompatResources.getDrawable(view.getContext(),
                checked ? R.drawable.artist_tag_checked_bg : R.drawable.artist_tag_normal_bg));
        view.setTextColor(getColorFromResource(view, checked ? R.color.colorAccent : R.color.white));
    }

    /** The non-null parts joined by two spaces, e.g. a name and a time. */
    protected static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (sb.length() > 0) sb.append("  ");
            sb.append(part);
        }
        return sb.toString();
    }
}
