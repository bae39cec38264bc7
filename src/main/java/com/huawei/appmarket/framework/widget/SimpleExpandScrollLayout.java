package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A page layout with a head view (e.g. a filter bar) above its content. While expandable and
 * having an expand layout, the head is shown; otherwise it is hidden. The scroll listener hears
 * when the head is shown or hidden.
 */
public class SimpleExpandScrollLayout extends LinearLayout {

    public interface OnScrollListener {
        void onHeadVisibilityChanged(boolean shown);
    }

    public View headView;

    public View contentView;

    public boolean hasExpandLayout = true;

    public boolean expandable = true;

    public OnScrollListener scrollListener;

    public SimpleExpandScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeadView(View headView) {
        this.headView = headView;
        updateHead();
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setHasExpandLayout(boolean hasExpandLayout) {
        this.hasExpandLayout = hasExpandLayout;
        updateHead();
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        updateHead();
    }

    public final void updateHead() {
        if (headView == null) {
            return;
        }
        boolean show = hasExpandLayout && expandable;
        boolean changed = (headView.getVisibility() == VISIBLE) != show;
        headView.setVisibility(show ? VISIBLE : GONE);
        if (changed && scrollListener != null) {
            scrollListener.onHeadVisibilityChanged(show);
        }
    }
}
