package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.FooterListener;
import unnamed.Logger2;
import unnamed.StringIds;

/**
 * Footer of a pull-up list: a loading spinner while the next page loads, a "no more" text when
 * the list is complete, and a failure text with a retry click when a page failed.
 */
public class FooterView extends LinearLayout {

    public static final int STATE_NORMAL = 0;

    public static final int STATE_NO_MORE = 1;

    public static final int STATE_LOADING = 2;

    public static final int STATE_FAILED = 3;

    public int currentState = STATE_NORMAL;

    /** Set when a page failed; PullUpListView saves it with its state. */
    public boolean loadFailed = false;

    public ProgressBar progressBar;

    public TextView textView;

    public View blankView;

    public FooterListener footListener;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        row.addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        row.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        blankView = new View(context);
        addView(blankView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setState(int state) {
        currentState = state;
        if (state != STATE_FAILED) {
            loadFailed = false;
            setOnClickListener(null);
            setClickable(false);
        }
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
                break;
            case STATE_NO_MORE:
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText(StringIds.hiappbase_list_footer_no_more_content);
                break;
            case STATE_FAILED:
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                break;
            default:
                progressBar.setVisibility(GONE);
                textView.setVisibility(GONE);
                break;
        }
        if (footListener != null) {
            footListener.onFooterStateChanged(state);
        }
    }

    /** Back to the normal state, clearing a failure. */
    public void reset() {
        setState(STATE_NORMAL);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setFootViewListener(FooterListener listener) {
        this.footListener = listener;
    }

    /** Space kept below the footer, e.g. above a bottom bar. */
    public void setBlankHeight(int height) {
        ViewGroup.LayoutParams params = blankView.getLayoutParams();
        params.height = Math.max(0, height);
        blankView.setLayoutParams(params);
    }

    /**
     * Shows the failure text; a click on the footer calls the retry listener.
     */
    public void showFailed(String text, View.OnClickListener retryListener) {
        setVisibility(VISIBLE);
        setState(STATE_FAILED);
        loadFailed = true;
        textView.setText(text);
        setOnClickListener(retryListener);
        Logger2.info("FooterView", "showFailed");
    }
}
