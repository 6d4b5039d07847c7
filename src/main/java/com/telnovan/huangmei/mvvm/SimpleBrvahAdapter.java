/*
 * Item layouts for a BaseQuickAdapter are inflated through DataBinding here, and each row is
 * filled by setting binding variables instead of finding views. getItemView inflates the layout,
 * stores the binding on the root view as a tag, and can stretch the row's height.
 * SimpleViewHolder.getBinding reads that tag back, and convert then sets the item and the optional
 * presenter. heightRatio and presenter are public fields, so set them before rows are created and
 * bound; rows built earlier keep their old height.
 */
package com.telnovan.huangmei.mvvm;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;

import java.util.ArrayList;

/**
 * 使用DataBinding加载item布局的BaseQuickAdapter
 */


public class SimpleBrvahAdapter extends BaseQuickAdapter<Object, SimpleBrvahAdapter.SimpleViewHolder> {

    public float heightRatio = -1;//item的高度根据宽度作调整
    public Object presenter;//除了item之外，可以再设置一个variable

    /**
     * The list holds the items as plain Objects; each one is handed unchanged to its row's binding
     * in convert.
     */
    public SimpleBrvahAdapter(int layoutResId, ArrayList list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(SimpleViewHolder helper, Object item) {

        // The binding was stored on the item view as a tag by getItemView. A layout without a data
        // binding root has none, and nothing to bind.
        final ViewDataBinding binding = helper.getBinding();
        if (binding == null) return;
        //2和1是生成的BR中variable的id
        binding.setVariable(2, item);
        if (presenter != null) {
            binding.setVariable(BR.presenter, presenter);
        }
        // Applies the new values at once instead of on the next frame, so a recycled row does not
        // briefly show the values of the item it held before.
        binding.executePendingBindings();
    }


    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {


        ViewDataBinding binding =
                DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        View view;

        // With no binding for this layout, the adapter falls back to its own inflation; that row
        // gets no tag, and convert then skips it.
        if (binding == null) {
            view = super.getItemView(layoutResId, parent);

            // -1 leaves the height from the layout. Otherwise height = width × ratio, so width 300
            // with ratio 1.5 gives a height of 450.
            if (heightRatio != -1){
                ViewGroup.LayoutParams layoutParam =  view.getLayoutParams();
                layoutParam.height = (int) (layoutParam.width * heightRatio);
            }

            return view;
        } else {
            view = binding.getRoot();
            // This tag key is the one SimpleViewHolder.getBinding reads, so the two must stay the
            // same.
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);

            if (heightRatio != -1){
                ViewGroup.LayoutParams layoutParam =  view.getLayoutParams();
                layoutParam.height = (int) (layoutParam.width * heightRatio);
            }


            return view;
        }
    }


    public static class SimpleViewHolder extends BaseViewHolder {

        public SimpleViewHolder(View view) {
            super(view);
        }

        public ViewDataBinding getBinding() {
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
