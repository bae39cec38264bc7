// Stand-in for the uikit widget HwBottomNavigationView: a plain horizontal LinearLayout of equal-width
// items (icon over title). One item is checked at a time; taps and setItemChecked tell the listener
// (interface a) which item was unselected, selected or, on a tap of the checked item, reselected.
package com.huawei.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HwBottomNavigationView extends LinearLayout {
    private final Menu menu;
    private final List<View> itemViews = new ArrayList<>();
    private int checkedIndex = -1;
    private a listener;

    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
    }

    public void setBottomNavListener(a listener) {
        this.listener = listener;
    }

    /**
     * Appends an item with this title and icon; the icon's checked state follows the item's.
     */
    public MenuItem addMenu(CharSequence title, Drawable icon) {
        final int index = menu.size();
        MenuItem item = menu.add(Menu.NONE, index, index, title).setIcon(icon).setCheckable(true);
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(getContext());
        iconView.setImageDrawable(icon);
        itemView.addView(iconView, new LayoutParams(dp(24), dp(24)));
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        itemView.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        itemView.setContentDescription(title);
        itemView.setOnClickListener(v -> onItemClick(index));
        addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        itemViews.add(itemView);
        return item;
    }

    public void removeMenuItems() {
        menu.clear();
        itemViews.clear();
        removeAllViews();
        checkedIndex = -1;
    }

    private void onItemClick(int index) {
        if (index == checkedIndex) {
            if (listener != null) {
                listener.onBottomNavItemReselected(menu.getItem(index), index);
            }
        } else {
            setItemChecked(index);
        }
    }

    /**
     * Checks the item at index and tells the listener that the old item was unselected and the new
     * one selected; nothing happens when it is already checked. (A tap on the checked item tells
     * the listener it was reselected.)
     */
    public void setItemChecked(int index) {
        if (index < 0 || index >= menu.size() || index == checkedIndex) {
            return;
        }
        int old = checkedIndex;
        checkedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == index);
            itemViews.get(i).setActivated(i == index);
            menu.getItem(i).setChecked(i == index);
        }
        if (listener != null) {
            if (old >= 0) {
                listener.onBottomNavItemUnselected(menu.getItem(old), old);
            }
            listener.onBottomNavItemSelected(menu.getItem(index), index);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Listener of item selection.
     */
    public interface a {
        void onBottomNavItemSelected(MenuItem item, int index);

        void onBottomNavItemUnselected(MenuItem item, int index);

        void onBottomNavItemReselected(MenuItem item, int index);
    }
}
