// Stand-in for the phone system's ActionBar extension: puts a clickable icon at the start or end of a plain
// ActionBar, through a custom view that holds both icons beside the bar's own title. Each icon shows
// its word below it: the start one cancels, the end one confirms.
package com.huawei.android.app;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ActionBarEx {
    private static final String TAG_CONTAINER = "ActionBarEx.container";

    private ActionBarEx() {
    }

    public static void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon,
        View.OnClickListener listener) {
        setIcon(actionBar, true, visible, icon, listener);
    }

    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon,
        View.OnClickListener listener) {
        setIcon(actionBar, false, visible, icon, listener);
    }

    private static void setIcon(ActionBar actionBar, boolean start, boolean visible, Drawable icon,
        View.OnClickListener listener) {
        if (actionBar == null) {
            return;
        }
        FrameLayout container = container(actionBar);
        TextView button = (TextView) container.getChildAt(start ? 0 : 1);
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        button.setOnClickListener(listener);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static FrameLayout container(ActionBar actionBar) {
        View custom = actionBar.getCustomView();
        if (custom instanceof FrameLayout && TAG_CONTAINER.equals(custom.getTag())) {
            return (FrameLayout) custom;
        }
        Context context = actionBar.getThemedContext();
        FrameLayout container = new FrameLayout(context);
        container.setTag(TAG_CONTAINER);
        int side = (int) (56 * context.getResources().getDisplayMetrics().density);
        container.addView(iconButton(context, android.R.string.cancel), new FrameLayout.LayoutParams(side,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        container.addView(iconButton(context, android.R.string.ok), new FrameLayout.LayoutParams(side,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        actionBar.setCustomView(container, new ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        return container;
    }

    private static TextView iconButton(Context context, int word) {
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextSize(10);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        return button;
    }
}
