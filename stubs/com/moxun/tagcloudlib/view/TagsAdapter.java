// Stand-in for tagcloudlib (com.moxun.tagcloudlib): the tags of a TagCloudView; the app calls the
// change notice notifyDataChanged, which rebuilds the cloud.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {
    Runnable onDataSetChangeListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);

    public final void notifyDataChanged() {
        if (onDataSetChangeListener != null) onDataSetChangeListener.run();
    }
}
