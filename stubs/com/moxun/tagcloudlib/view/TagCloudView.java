// Stand-in for tagcloudlib (com.moxun.tagcloudlib): the adapter's tags spread over a sphere seen from the
// front (not turning): far tags smaller and fainter, coloured from light to dark by popularity; a tap
// on a tag goes to the OnTagClickListener.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {
    private static final float[] LIGHT = {0.9412f, 0.7686f, 0.2f}, DARK = {1f, 0f, 0f};
    private TagsAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        mAdapter.onDataSetChangeListener = this::initFromAdapter;
        initFromAdapter();
    }

    public TagsAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void initFromAdapter() {
        removeAllViews();
        int count = mAdapter.getCount(), maxPopularity = 1;
        for (int i = 0; i < count; i++) maxPopularity = Math.max(maxPopularity, mAdapter.getPopularity(i));
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tag = mAdapter.getView(getContext(), i, this);
            float p = (float) mAdapter.getPopularity(i) / maxPopularity;
            mAdapter.onThemeColorChanged(tag, Color.rgb(mix(p, 0), mix(p, 1), mix(p, 2)));
            float depth = (float) (point(i, count)[2] + 1) / 2;
            // Alpha and scale are set once per rebuild, whereas TagCloudView updates them as the
            // sphere rotates.
            tag.setAlpha(0.4f + 0.6f * depth);
            tag.setScaleX(0.6f + 0.6f * depth);
            tag.setScaleY(0.6f + 0.6f * depth);
            tag.setOnClickListener(v -> {
                if (mOnTagClickListener != null) mOnTagClickListener.onItemClick(this, v, position);
            });
            addView(tag);
        }
    }

    private static float mix(float p, int c) {
        return p * DARK[c] + (1 - p) * LIGHT[c];
    }

    /** The i-th of n points spread evenly over the unit sphere (x, y, z toward the viewer). */
    private static double[] point(int i, int n) {
        double phi = Math.acos(-1 + (2.0 * i + 1) / n), theta = Math.sqrt(n * Math.PI) * phi;
        return new double[]{Math.cos(theta) * Math.sin(phi), Math.sin(theta) * Math.sin(phi), Math.cos(phi)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float radius = Math.min(r - l, b - t) * 0.4f;
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            double[] p = point(i, getChildCount());
            int x = (int) ((r - l) / 2f + p[0] * radius) - tag.getMeasuredWidth() / 2;
            int y = (int) ((b - t) / 2f + p[1] * radius) - tag.getMeasuredHeight() / 2;
            tag.layout(x, y, x + tag.getMeasuredWidth(), y + tag.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }
}
