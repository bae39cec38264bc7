/*
 * Shows saved search keywords as toggle-button chips in a multi-line layout capped at MAX_LINE
 * rows, with a clear button that wipes the stored history and hides the view. Callers set the
 * storage model name with setSpModel and fill the chips with setHistoryData. Only after that
 * should they call setOnItemSearchClickListener, because it binds only to chips already in the
 * container. Clearing needs spModelName; without it, a tap on the clear button only logs a
 * warning.
 */
package com.huawei.agconnect.ui.stories.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.appgallery.foundation.ui.framework.widget.MultiLineLabelLayout;
import com.huawei.connect.R;
import com.huawei.uikit.hwtoggle.widget.HwToggleButton;

import java.util.List;

import unnamed.AppLogger2;
import unnamed.SettingsStore;

/**
 * 历史记录
 *
 */
public class SearchHistory extends FrameLayout {
    /**
     * 缓存key，用于关联历史记录
     */
    public static final String SP_KEY = "SEARCH_KEY";

    /**
     * 分割符
     */
    public static final String SEPARATOR = ",";

    /**
     * Maximum number of label rows handed to the history container.
     */
    public static final int MAX_LINE = 3;

    public static final String TAG = "SearchHistory";

    public MultiLineLabelLayout historyContainer;

    public TextView btClear;

    /**
     * Name of the stored history that the clear button removes; null until setSpModel is called.
     */
    public String spModelName;

    public SearchHistory(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistory(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A clickable view consumes touches, so taps on it do not reach views behind it.
        setClickable(true);
        // init must run first because setListener attaches to btClear, which init looks up.
        init(context);
        setListener();
    }

    public SearchHistory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    private void init(Context context) {
        // With attachToRoot true, the layout's views become children of this FrameLayout, and the
        // returned view is this object.
        View view = LayoutInflater.from(context).inflate(R.layout.search_history, this, true);
        historyContainer = view.findViewById(R.id.history_container);
        btClear = view.findViewById(R.id.tv_clear);
        historyContainer.setMaxLine(MAX_LINE);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // INVISIBLE keeps the layout space, and the existing chips stay in the container.
        btClear.setOnClickListener(clearBtnView -> {
            if (TextUtils.isEmpty(spModelName)) {
                AppLogger2.warn(TAG, "clear button:null or empty sp model name! ");
                return;
            }
            // 清除搜索历史
            SettingsStore.clear("200007", spModelName);

            // 隐藏历史记录
            setVisibility(View.INVISIBLE);
        });
    }

    /**
     * 设置历史数据
     *
     * @param data 历史记录数据
     */
    public void setHistoryData(Context context, List<String> data) {
        // Chips are appended to whatever the container already holds, so two calls show both sets;
        // empty strings are skipped and data must be non-null.
        for (String entity : data) {
            if (TextUtils.isEmpty(entity)) {
                continue;
            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_history, historyContainer,
                    false);

            // 单项搜索关键字
            HwToggleButton toggleButton = itemView.findViewById(R.id.toggle_item);
            // The same text is set as the on and off text, so the chip label does not change when
            // it is toggled.
            toggleButton.setText(entity);
            toggleButton.setTextOn(entity);
            toggleButton.setTextOff(entity);
            historyContainer.addView(itemView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 设置历史记录被点击监听器
     *
     * @param historyItemClickListener 被点击的监听
     */
    public void setOnItemSearchClickListener(OnItemHistoryClickListener historyItemClickListener) {
        if (historyItemClickListener == null) {
            return;
        }

        if (historyContainer == null) {
            AppLogger2.warn(TAG, "search history container is null!");
            return;
        }

        int count = historyContainer.getChildCount();
        if (count <= 0) {
            AppLogger2.warn(TAG, "No search history,no need set listener");
            return;
        }

        // Each listener reports its own chip's current text, so tapping the chip "kit" passes
        // "kit" to the listener.
        for (int i = 0; i < count; i++) {
            View view = historyContainer.getChildAt(i);
            TextView textView = view.findViewById(R.id.toggle_item);
            if (textView != null) {
                textView.setOnClickListener(
                        clickView -> historyItemClickListener.onItemHistoryClick(clickView, textView.getText()));
            }
        }
    }

    public void setSpModel(@NonNull String spModel) {
        spModelName = spModel;
    }

    /**
     * 历史记录被点击监听器
     */
    public interface OnItemHistoryClickListener {
        /**
         * 搜索历史单项被点击监听器
         *
         * @param view       被点击的Item view
         * @param clickValue 被点击的值
         */
        void onItemHistoryClick(View view, CharSequence clickValue);
    }
}
