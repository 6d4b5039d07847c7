/*
 * A BaseQuickAdapter for SnsComment rows that uses data binding. getItemView inflates a binding
 * and stores it in the row view's tag under BaseQuickAdapter_databinding_support.
 * CommentViewHolder.getBinding reads it back from that tag, and convert sets binding variable 2 to
 * the comment before executing bindings.
 */
package com.telnovan.huangmei.mvvm.sns;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.SnsComment;

import java.util.ArrayList;

public class SnsCommentAdapter extends BaseQuickAdapter<SnsComment,SnsCommentAdapter.CommentViewHolder> {
    public SnsCommentAdapter(int layoutResId, ArrayList<SnsComment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommentViewHolder holder, SnsComment comment) {
        ViewDataBinding binding = holder.getBinding();
        // The variable is set by its numeric id rather than a BR constant. That id must match a
        // variable declared in the row layout.
        binding.setVariable(2, comment);
        // Applies the binding immediately, so the row shows the comment's values when it is
        // measured instead of after the next frame.
        binding.executePendingBindings();
    }

    public static class CommentViewHolder extends BaseViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }


        public ViewDataBinding getBinding() {
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // DataBindingUtil returns null for a layout that is not a data-binding layout. Such rows
        // fall back to plain inflation and have no tag, so getBinding returns null for them.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
