// Stand-in for the phone system's ActionBar extension: puts a clickable icon at the start or end of a plain
// ActionBar, through a custom view that holds both icons with the bar's title between them. Each icon
// shows its word below it: the start one cancels, the end one confirms.
package com.huawei.android.app;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
        TextView title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Material_Widget_ActionBar_Title);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(actionBar.getTitle());
        FrameLayout.LayoutParams between = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        between.setMarginStart(side);
        between.setMarginEnd(side);
        container.addView(title, between);
        actionBar.setCustomView(container, new ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        followTitle((ViewGroup) container.getParent(), title);
        return container;
    }

    /**
     * The bar measures its own title after the custom view, which leaves it no room, so the title
     * between the icons copies each text the bar's own title view is given.
     */
    private static void followTitle(ViewGroup bar, TextView title) {
        TextWatcher copy = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                title.setText(text);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        };
        bar.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof TextView) {
                    ((TextView) child).addTextChangedListener(copy);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                ((TextView) bar.getChildAt(i)).addTextChangedListener(copy);
            }
        }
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
