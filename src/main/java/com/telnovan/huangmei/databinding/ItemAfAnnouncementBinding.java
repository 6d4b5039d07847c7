/*
 * Declares the typed binding for the item_af_announcement layout, with two TextViews and a
 * FocusNews variable held in mViewModel. Its static inflate and bind helpers go through
 * DataBindingUtil, and a subclass supplies setViewModel and the actual binding logic. Helpers
 * called without a DataBindingComponent fall back to the default component.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.FocusNews;

public abstract class ItemAfAnnouncementBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    @Bindable
    protected FocusNews mViewModel;

    /**
     * localFieldCount is passed through for the subclass's observable slots; the two views are
     * supplied by the subclass after it maps the inflated layout.
     */
    protected ItemAfAnnouncementBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvContent
        , TextView tvTime
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }
    public abstract void setViewModel(@Nullable FocusNews viewModel);

    @Nullable
    public FocusNews getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemAfAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAfAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAfAnnouncementBinding>inflate(inflater, R.layout.item_af_announcement, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAfAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAfAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the inflated root is not attached and gets no layout params from a
        // parent.
        return DataBindingUtil.<ItemAfAnnouncementBinding>inflate(inflater, R.layout.item_af_announcement, null, false, bindingComponent);
    }
    public static ItemAfAnnouncementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAfAnnouncementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an item_af_announcement layout; the cast relies on the
        // binding created for that layout.
        return (ItemAfAnnouncementBinding)bind(bindingComponent, view, R.layout.item_af_announcement);
    }
}
