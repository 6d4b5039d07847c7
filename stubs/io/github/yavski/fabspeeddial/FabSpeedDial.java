// Stand-in for fab-speed-dial (io.github.yavski.fabspeeddial): a round button that opens the items of
// the menu named by app:fabMenu above it (after the listener's onPrepareMenu); an item tap closes the
// list and goes to onMenuItemSelected.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.internal.NavigationMenu;

public class FabSpeedDial extends LinearLayout {
    private final LinearLayout mItems;
    private int mMenuRes;
    private MenuListener mMenuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) mMenuRes = attrs.getAttributeResourceValue(i, 0);
        }
        mItems = new LinearLayout(context);
        mItems.setOrientation(VERTICAL);
        mItems.setGravity(Gravity.END);
        addView(mItems);
        TextView fab = new TextView(context);
        fab.setText("菜单");
        fab.setTextColor(Color.WHITE);
        fab.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFFD81B60);
        fab.setBackground(round);
        fab.setOnClickListener(v -> {
            if (mItems.getChildCount() > 0) closeMenu();
            else openMenu();
        });
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(size / 4, size / 4, size / 4, size / 4);
        addView(fab, lp);
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        new MenuInflater(getContext()).inflate(mMenuRes, menu);
        if (mMenuListener != null && !mMenuListener.onPrepareMenu(menu)) return;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            label.setTextColor(Color.DKGRAY);
            label.setBackgroundColor(Color.WHITE);
            label.setPadding(pad * 2, pad, pad * 2, pad);
            label.setOnClickListener(v -> {
                closeMenu();
                if (mMenuListener != null) mMenuListener.onMenuItemSelected(item);
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, pad / 2, pad * 2, pad / 2);
            mItems.addView(label, lp);
        }
    }

    private void closeMenu() {
        mItems.removeAllViews();
        if (mMenuListener != null) mMenuListener.onMenuClosed();
    }

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }
}
