// Stand-in for the system's ActionBar extension: puts a clickable icon at the start or end of a
// plain ActionBar, through a custom view that holds both icons beside the bar's own title.
package com.huawei.android.app;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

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
        ImageButton button = (ImageButton) container.getChildAt(start ? 0 : 1);
        button.setImageDrawable(icon);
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
        container.addView(iconButton(context), new FrameLayout.LayoutParams(side, side,
            Gravity.START | Gravity.CENTER_VERTICAL));
        container.addView(iconButton(context), new FrameLayout.LayoutParams(side, side,
            Gravity.END | Gravity.CENTER_VERTICAL));
        actionBar.setCustomView(container, new ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        return container;
    }

    private static ImageButton iconButton(Context context) {
        ImageButton button = new ImageButton(context);
        button.setBackground(null);
        button.setVisibility(View.GONE);
        return button;
    }
}
