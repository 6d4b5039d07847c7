// Stand-in for NiceSpinner (org.angmarch.views): shows the selected item's text; a tap opens the list of
// items, and picking one selects it and tells the OnItemSelectedListener. setSelectedIndex tells nobody.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<Object> mItems = new ArrayList<>();
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
    }

    public <T> void attachDataSource(List<T> list) {
        mItems.clear();
        mItems.addAll(list);
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        setText(position < mItems.size() ? String.valueOf(mItems.get(position)) : "");
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public boolean performClick() {
        if (!mItems.isEmpty()) {
            final ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
            popup.setOnItemClickListener((parent, view, position, id) -> {
                setSelectedIndex(position);
                popup.dismiss();
                if (mOnItemSelectedListener != null) mOnItemSelectedListener.onItemSelected(parent, view, position, id);
            });
            popup.show();
        }
        return super.performClick();
    }
}
