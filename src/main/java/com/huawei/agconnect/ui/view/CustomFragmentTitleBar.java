/*
 * Title bar for fragments that inflates commonui_custom_fragment_titlebar into itself and
 * configures a back arrow, title text, right-hand button, notify icon and a status-bar spacer. The
 * two-argument constructor reads a bar type, right-button visibility, right icon and title colour
 * from XML attributes. initView then binds the child views, wires their clicks and applies the
 * type through loadViewByType. Callers adjust the bar afterwards through the public setters and
 * receive back, notify and double-click events through TitleBarClickCallback. Most setters
 * null-check their target view, because initView returns early and leaves every child field null
 * when there is no context or no LayoutInflater.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.connect.R;

import unnamed.AppLogger2;
import unnamed.CommonUtils;
import unnamed.MathUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.StyleableIds;

public class CustomFragmentTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Values for typeIndex, read from the XML attribute. Only NORMAL, DETAIL and MORE get their
     * own branch in loadViewByType; SAVE and any unknown value share the default layout.
     */
    public static final int CUSTOM_TITLE_BAR_TYPE_DETAIL = 2;
    public static final int CUSTOM_TITLE_BAR_TYPE_MORE = 3;
    public static final int CUSTOM_TITLE_BAR_TYPE_NORMAL = 0;
    public static final int CUSTOM_TITLE_BAR_TYPE_SAVE = 1;
    public static final String TAG = "CustomFragmentTitleBar";
    /**
     * Initial value of typeIndex and rightSoftKeyVisible; the constructor overwrites both, and for
     * the right button -1 matches no visibility case, so it counts as visible.
     */
    public static final int DEFAULT_NUM = -1;
    /**
     * Title bar height in dp, converted with CommonUtils.dpToPx before use; 48 dp becomes 144 px
     * at a density of 3.0.
     */
    public static final int DEFAULT_TITLE_HEIGHT = 48;
    public static final int DEFAULT_TITLE_COLOR = 0XFF000000;
    public boolean isCustomWebViewTitle = false;
    public boolean isShowTitle = true;
    public Context activityContext;
    public int titleTextColor;
    public View statusBarPanel;
    /**
     * Chosen bar type; when the XML gives no value the constructor sets 1 (SAVE), which
     * loadViewByType treats as the default layout.
     */
    public int typeIndex = DEFAULT_NUM;
    public RelativeLayout titleBarPanel;
    public TextView normalTitleText;
    public RelativeLayout rightSoftKeyLayout;
    public ImageView rightSoftKeyImageView;
    public ImageView rightSoftKeyPosition;
    public Drawable rightIconDrawable;
    /**
     * Holds a View visibility constant read from XML, where 0 (VISIBLE) is the default;
     * setLeftAndRightButtonVisibility applies it.
     */
    public int rightSoftKeyVisible = DEFAULT_NUM;
    public TitleBarClickCallback titleBarClickCallback;

    public LinearLayout backArrow;

    public RelativeLayout customTitleBar;

    public NotifyView notifyView;

    public RelativeLayout notifyViewLayout;

    /**
     * Window in milliseconds within which a second tap on the bar counts as a double click.
     */
    public static final int TIME_OUT = 200;

    /**
     * Taps seen in the current double-click window; onClick increments it and the delayed task
     * resets it to 0.
     */
    public int clickCount;

    /**
     * Events the bar reports to its owner. onClickNotify fires only for clicks that
     * CommonUtils.isInvalidClick does not reject.
     */
    public interface TitleBarClickCallback {
        void onClickBack();
        void onDoubleClick();
        void onClickNotify();
    }

    public CustomFragmentTitleBar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Attribute indices 0, 4, 3 and 12 of StyleableIds.custom_title_bar fill the type,
     * right-button visibility, right icon and title colour. The defaults are 1, 0 (visible) and
     * opaque black. The TypedArray is recycled before initView runs, and the fields must be set
     * first because initView reads them.
     */
    public CustomFragmentTitleBar(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.activityContext = context;
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.custom_title_bar);
        if (arr != null) {
            typeIndex = arr.getInteger(0, 1);
            rightSoftKeyVisible = arr.getInteger(4, 0);
            rightIconDrawable = arr.getDrawable(3);
            titleTextColor = arr.getColor(12, DEFAULT_TITLE_COLOR);
            arr.recycle();
        }
        initView();
    }

    /**
     * Everything below depends on the inflated layout holding every looked-up id; a missing id
     * leaves a null field that later unguarded calls such as setCustomTitleBarBackground would
     * dereference.
     */
    private void initView() {
        if (activityContext == null) {
            return;
        }
        Object object = activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!(object instanceof LayoutInflater)) {
            AppLogger2.error(TAG, "object is not LayoutInflater");
            return;
        }
        // The bar itself listens for taps to detect double clicks; the two-argument inflate
        // attaches the layout directly to this view.
        setOnClickListener(this);
        ((LayoutInflater) object).inflate(R.layout.commonui_custom_fragment_titlebar, this);

        backArrow = (LinearLayout) findViewById(R.id.back_container);
        customTitleBar = (RelativeLayout) findViewById(R.id.custom_fragment_titlebar);
        statusBarPanel = findViewById(R.id.statusbar_panel);
        titleBarPanel = (RelativeLayout) findViewById(R.id.titlebar_panel);
        normalTitleText = (TextView) findViewById(R.id.normal_title_text);
        rightSoftKeyImageView = (ImageView) findViewById(R.id.btn_right);
        rightSoftKeyPosition = (ImageView) findViewById(R.id.btn_right_position);
        rightSoftKeyLayout = (RelativeLayout) findViewById(R.id.btn_right_layout);
        notifyView = (NotifyView) findViewById(R.id.title_bar_notify_view);
        notifyViewLayout = (RelativeLayout) findViewById(R.id.title_bar_notify_layout);

        notifyViewLayout.setOnClickListener(v -> {
            if(CommonUtils.isInvalidClick(v)){
                return;
            }

            if (titleBarClickCallback != null) {
                titleBarClickCallback.onClickNotify();
            }
        });
        backArrow.setOnClickListener(v -> {
            if (titleBarClickCallback != null) {
                titleBarClickCallback.onClickBack();
            }
        });

        // The spacer is given the status bar's height but stays GONE until setStatusBarVisible
        // shows it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activityContext);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarPanel.setLayoutParams(layoutParams);
        statusBarPanel.setVisibility(GONE);

        // On API 22 and below the title bar gets a fixed 48 dp height. The params are built with
        // the status bar height, and that height is overwritten before use.
        if (Build.VERSION.SDK_INT <= 22) {
            RelativeLayout.LayoutParams titleLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleLayoutParams.height = CommonUtils.dpToPx(activityContext, DEFAULT_TITLE_HEIGHT);
            customTitleBar.setLayoutParams(titleLayoutParams);
        }

        // Colour from the XML attribute, or black by default; setTitleTextColor can change it
        // later.
        normalTitleText.setTextColor(titleTextColor);

        AppLogger2.info(TAG, "initView typeIndex = ", typeIndex);
        loadViewByType();
    }

    /**
     * Used for SAVE and any unknown type. The right button follows the XML visibility, and its
     * icon comes from the XML drawable when one was given, otherwise from the theme.
     */
    private void loadDefaultTypeView() {
        normalTitleText.setVisibility(VISIBLE);
        setLeftAndRightButtonVisibility();
        if (rightIconDrawable != null) {
            rightSoftKeyImageView.setImageDrawable(rightIconDrawable);
        } else {
            loadRightIconByThemeSet();
        }
    }

    /**
     * Forces the right button visible regardless of the XML visibility value; without an XML icon
     * the image view keeps whatever the layout set.
     */
    private void loadMoreTypeView() {
        normalTitleText.setVisibility(VISIBLE);
        rightSoftKeyLayout.setVisibility(VISIBLE);
        rightSoftKeyPosition.setVisibility(VISIBLE);
        if (rightIconDrawable != null) {
            rightSoftKeyImageView.setImageDrawable(rightIconDrawable);
        }
    }

    /**
     * Hides the title completely but keeps the right button's space with INVISIBLE.
     */
    private void loadNormalTypeView() {
        AppLogger2.info(TAG, "loadNormalTypeView()");
        normalTitleText.setVisibility(GONE);
        rightSoftKeyLayout.setVisibility(INVISIBLE);
        rightSoftKeyPosition.setVisibility(INVISIBLE);
    }

    /**
     * Takes the theme's titleBarTickIcon when it resolves to a drawable. Each of the three failure
     * paths, no theme, no TypedArray and no drawable, falls back to save_btn. Only the local
     * drawable is used, so the rightIconDrawable field stays null.
     */
    private void loadRightIconByThemeSet() {
        if (activityContext == null) {
            AppLogger2.warn(TAG, "loadRightIconByThemeSet activityContext is null return");
            return;
        }

        Resources.Theme theme = activityContext.getTheme();
        if (theme != null) {
            TypedArray typedArray = theme.obtainStyledAttributes(new int[] {R.attr.titleBarTickIcon});
            if (typedArray != null) {
                Drawable rightIconDrawable = typedArray.getDrawable(0);
                if (rightIconDrawable != null) {
                    rightSoftKeyImageView.setImageDrawable(rightIconDrawable);
                } else {
                    rightSoftKeyImageView.setImageResource(R.drawable.save_btn);
                }
                typedArray.recycle();
            } else {
                rightSoftKeyImageView.setImageResource(R.drawable.save_btn);
            }
        } else {
            rightSoftKeyImageView.setImageResource(R.drawable.save_btn);
        }
    }

    /**
     * Called once from initView; changing typeIndex afterwards has no effect on the views.
     */
    private void loadViewByType() {
        switch (typeIndex) {
            case CUSTOM_TITLE_BAR_TYPE_NORMAL:
                loadNormalTypeView();
                break;
            case CUSTOM_TITLE_BAR_TYPE_DETAIL:
                // The detail type leaves every child exactly as the layout file defines it.
                break;
            case CUSTOM_TITLE_BAR_TYPE_MORE:
                loadMoreTypeView();
                break;
            default:
                loadDefaultTypeView();
                break;
        }
    }

    /**
     * Only 4 (INVISIBLE) and 8 (GONE) are honoured; every other value, including 0 and -1, makes
     * both right-hand views visible.
     */
    private void setLeftAndRightButtonVisibility() {
        switch (rightSoftKeyVisible) {
            case View.INVISIBLE:
                rightSoftKeyLayout.setVisibility(View.INVISIBLE);
                rightSoftKeyPosition.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                rightSoftKeyLayout.setVisibility(View.GONE);
                rightSoftKeyPosition.setVisibility(View.GONE);
                break;
            default:
                rightSoftKeyLayout.setVisibility(View.VISIBLE);
                rightSoftKeyPosition.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setTitleTextColor(int color) {
        if (normalTitleText != null) {
            normalTitleText.setTextColor(color);
        }
    }

    public boolean isCustomWebViewTitle() {
        return isCustomWebViewTitle;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    /**
     * Double-click detection. The first tap raises clickCount to 1 and posts a task for TIME_OUT
     * ms, and later taps inside the window only increment it. When the task runs, onDoubleClick
     * fires only if exactly two taps came in. Three quick taps leave the count at 3 and fire
     * nothing, and the count then returns to 0. With no callback set, taps are not counted at all.
     */
    @Override
    public void onClick(View v) {
        if (titleBarClickCallback == null) {
            return;
        }

        clickCount ++;
        if (clickCount > 1) {
            return;
        }

        postDelayed(() -> {
            if (clickCount == 2) {
                titleBarClickCallback.onDoubleClick();
            }

            clickCount = 0;
        }, TIME_OUT);
    }

    /**
     * Changes the title's start margin in place: 0 when the arrow shows and 16 px when it is
     * hidden or gone. The arrow view must exist; without the title view, only the arrow changes.
     */
    public void setBackArrowVisibility(int visibility) {
        if (backArrow == null) {
            return;
        }

        backArrow.setVisibility(visibility);

        if (normalTitleText == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) normalTitleText.getLayoutParams();

        if (visibility == View.VISIBLE) {
            layoutParams.setMarginStart(0);
        } else {
            layoutParams.setMarginStart(16);
        }
    }

    /**
     * Not null-checked, so it needs a successful initView.
     */
    public void setCustomTitleBarBackground(int color) {
        customTitleBar.setBackgroundColor(color);
    }

    public void setCustomWebViewTitle(boolean customWebViewTitle) {
        isCustomWebViewTitle = customWebViewTitle;
    }

    public void setNotifyViewStatus(boolean isShowDot) {
        if (notifyView == null) {
            return;
        }

        notifyView.setShowDot( isShowDot);
    }

    public void setNotifyViewVisibility(int visible) {
        if (notifyViewLayout == null) {
            return;
        }

        notifyViewLayout.setVisibility(visible);
    }

    public void setRightButtonClickable(boolean clickable) {
        if (rightSoftKeyLayout != null) {
            rightSoftKeyLayout.setClickable(clickable);
        }
    }

    public void setRightButtonDrawable(Drawable drawable) {
        if (rightSoftKeyImageView == null || drawable == null) {
            return;
        }

        rightSoftKeyImageView.setImageDrawable(drawable);
    }

    public void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
        if (rightSoftKeyLayout != null) {
            rightSoftKeyLayout.setOnClickListener(onClickListener);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (rightSoftKeyLayout == null) {
            return;
        }

        rightSoftKeyLayout.setVisibility(visibility);
        if (rightSoftKeyPosition != null) {
            rightSoftKeyPosition.setVisibility(visibility);
        }
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * Shows the spacer and gives customTitleBar a height derived by MathUtils.clamp from the 48 dp
     * title height and the status bar height; like the other layout setters, it needs a successful
     * initView.
     */
    public void setStatusBarVisible() {
        if (activityContext == null) {
            AppLogger2.warn(TAG, "setStatusBarVisible activityContext is null return");
            return;
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activityContext);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.height = MathUtils.clamp(CommonUtils.dpToPx(activityContext, DEFAULT_TITLE_HEIGHT),
            statusBarHeight, CommonUtils.dpToPx(activityContext, DEFAULT_TITLE_HEIGHT));

        customTitleBar.setLayoutParams(layoutParams);
        statusBarPanel.setVisibility(VISIBLE);
    }

    public void setTitleBarClickCallback(TitleBarClickCallback callback) {
        this.titleBarClickCallback = callback;
    }

    /**
     * A null or empty string is ignored, so this method cannot clear the title.
     */
    public void setTitleText(String titleText) {
        if (StringUtils2.isNotNullOrEmpty(titleText) && normalTitleText != null) {
            normalTitleText.setText(titleText);
        }
    }

    /**
     * The size is read as dp, not sp, so the system font scale does not affect it.
     */
    public void setTitleTextSize(float textSize) {
        if (normalTitleText != null) {
            normalTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    public void setTitleVisibility(int visible) {
        if (titleBarPanel != null) {
            titleBarPanel.setVisibility(visible);
        }
    }
}
