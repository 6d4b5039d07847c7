package com.telnovan.huangmei.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagAdapter;

/**
 * A FlowLayout of the tags its adapter makes; a tap on one goes to the OnTagClickListener.
 */
public class TagFlowLayout extends com.zhy.view.flowlayout.TagFlowLayout {
    private TagAdapter mAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }
}
