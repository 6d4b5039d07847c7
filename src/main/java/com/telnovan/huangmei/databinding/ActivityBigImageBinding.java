/*
 * Declares the typed binding for the big-image layout, exposing its image view and a bindable
 * view-model slot while leaving setViewModel to a concrete subclass. Callers obtain an instance
 * either by inflating the layout through DataBindingUtil or by binding a view already inflated
 * from it. Each shorter overload falls through to one taking an explicit DataBindingComponent,
 * using the default component when none is given.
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
import android.widget.ImageView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.image.BigImageViewModel;

public abstract class ActivityBigImageBinding extends ViewDataBinding {

    @NonNull
    // Bindings
    public final ImageView ivBigImage;

    /**
     * Kept in the base so getViewModel can read it; only the subclass's setViewModel writes it.
     */
    @Bindable
    protected BigImageViewModel mViewModel;

    protected ActivityBigImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBigImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBigImage = ivBigImage;
    }

    public abstract void setViewModel(@Nullable BigImageViewModel viewModel);

    @Nullable
    public BigImageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because this layout resource maps to this binding type.
        return (ActivityBigImageBinding)DataBindingUtil.<ActivityBigImageBinding>inflate(inflater, R.layout.activity_big_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the root view comes back unattached and without
        // parent layout params.
        return (ActivityBigImageBinding)DataBindingUtil.<ActivityBigImageBinding>inflate(inflater, R.layout.activity_big_image, null, false, bindingComponent);
    }
    public static ActivityBigImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBigImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for a view already inflated from this layout.
        return (ActivityBigImageBinding)bind(bindingComponent, view, R.layout.activity_big_image);
    }
}
