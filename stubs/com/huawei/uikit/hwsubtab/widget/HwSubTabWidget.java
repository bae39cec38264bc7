// Stand-in for the uikit widget HwSubTabWidget: a plain horizontally scrolling strip of text tabs.
// Each tab is a SubTabItem; a tap selects it: e() tells the item's listener (the selected item's
// onReplaceFragment, the previous item's onDetachFragment, or onAttachFragment when the selected
// item is tapped again), f() shows it as selected.
package com.huawei.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTransactionListener;
import unnamed.SubTabItem;

public class HwSubTabWidget extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<SubTabItem> items = new ArrayList<>();
    private SubTabItem selected;

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A new tab with this text, not yet added.
     */
    public SubTabItem a(CharSequence text) {
        return new SubTabItem(this, text);
    }

    /**
     * Adds item at the end; with setSelected it is shown as the selected tab.
     */
    public void a(final SubTabItem item, boolean setSelected) {
        item.setPosition(items.size());
        items.add(item);
        TextView tab = new TextView(getContext());
        tab.setText(item.getText());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(v -> item.select());
        strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        if (setSelected || selected == null) {
            selected = item;
            f(item);
        }
    }

    public SubTabItem getSubTabAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Tells the listeners about selecting item (see the class comment).
     */
    public void e(SubTabItem item) {
        FragmentTransaction transaction = beginTransaction();
        SubTabItem previous = selected;
        if (previous == item) {
            FragmentTransactionListener listener = item.getListener();
            if (listener != null) {
                listener.onAttachFragment(item, transaction);
            }
        } else {
            selected = item;
            if (previous != null && previous.getListener() != null) {
                previous.getListener().onDetachFragment(previous, transaction);
            }
            if (item.getListener() != null) {
                item.getListener().onReplaceFragment(item, transaction);
            }
        }
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
        }
    }

    /**
     * Shows item as the selected tab and scrolls it into view.
     */
    public void f(SubTabItem item) {
        selected = item;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == item.getPosition());
        }
        final View tab = strip.getChildAt(item.getPosition());
        if (tab != null) {
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        }
    }

    /**
     * Shows the tab at position as selected without telling any listener.
     */
    public void setSubTabSelected(int position) {
        SubTabItem item = getSubTabAt(position);
        if (item != null) {
            f(item);
        }
    }

    /**
     * Removes all tabs.
     */
    public void i() {
        items.clear();
        strip.removeAllViews();
        selected = null;
    }

    private FragmentTransaction beginTransaction() {
        Context context = getContext();
        if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            return ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .disallowAddToBackStack();
        }
        return null;
    }
}
