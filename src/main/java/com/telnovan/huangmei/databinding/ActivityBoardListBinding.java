/*
 * Declares the typed binding for the board-list layout, exposing its toolbar and RecyclerView plus
 * a bindable view-model slot whose setter a concrete subclass supplies. Instances come either from
 * inflating the layout through DataBindingUtil or from binding a view already inflated from it.
 * The overloads without a DataBindingComponent delegate to the ones with one, passing the default
 * component.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.board.BoardListViewModel;

public abstract class ActivityBoardListBinding extends ViewDataBinding {

    @NonNull
    // Bindings
    public final RecyclerView rvBoard;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Read by getViewModel here and written only by the subclass's setViewModel.
     */
    @Bindable
    protected BoardListViewModel mViewModel;

    protected ActivityBoardListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvBoard
        , Toolbar toolbar
    ) {
        // The local field count is passed up so the base class can size its tracking of observable
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBoard = rvBoard;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable BoardListViewModel viewModel);

    @Nullable
    public BoardListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityBoardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBoardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because this layout resource maps to this binding type.
        return (ActivityBoardListBinding)DataBindingUtil.<ActivityBoardListBinding>inflate(inflater, R.layout.activity_board_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBoardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBoardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root is unattached and has no parent
        // layout params.
        return (ActivityBoardListBinding)DataBindingUtil.<ActivityBoardListBinding>inflate(inflater, R.layout.activity_board_list, null, false, bindingComponent);
    }
    public static ActivityBoardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBoardListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for a view already inflated from this layout.
        return (ActivityBoardListBinding)bind(bindingComponent, view, R.layout.activity_board_list);
    }
}
