package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.NTbkItemBean;
import com.telnovan.huangmei.mvvm.shopping.TaobaoActivity;

/**
 * One Taobao item (item_taobaoke): picture, title and price. A click on the row asks the
 * presenter to open the item.
 */
public class ItemTaobaokeBinding extends RowBinding {
    public ItemTaobaokeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        root.setOnClickListener(v -> {
            if (mPresenter != null) ((TaobaoActivity) mPresenter).gotoTaobao((NTbkItemBean) mItem);
        });
    }

    @Override
    protected void bind() {
        NTbkItemBean item = (NTbkItemBean) mItem;
        setImage(1, item.pict_url);
        setText(2, item.title);
        setText(3, item.zk_final_price == null ? null : "¥" + item.zk_final_price);
    }
}
