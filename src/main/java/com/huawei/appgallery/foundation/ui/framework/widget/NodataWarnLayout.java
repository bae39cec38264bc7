/*
 * A panel for an empty or error state, made of a warning image, two warning texts, a button, a
 * title and three content lines that callers fill and show or hide. The two-argument constructor
 * inflates the layout into the panel and caches each child. The one-argument constructor inflates
 * nothing, so every field stays null and each setter does nothing. After each layout pass, every
 * visible warning text gets a one-shot global layout listener that centres single-line text and
 * left-aligns text that wraps.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appmarket.framework.widget.RenderButton;

import java.lang.ref.WeakReference;

import unnamed.ColorRes2;
import unnamed.DisplayUtils;
import unnamed.IdRes2;
import unnamed.LayoutIds;

public class NodataWarnLayout extends LinearLayout {

    /**  WARN_TEXTONE WARN_TEXTTWO 包含单行多行显示的情况设置竖直居中 */
    public enum WarnViewId {
        /** WarnImage的ID*/
        WARN_IMAGE,

        /** WarnTextOne的ID*/
        WARN_TEXTONE,

        /** WarnTextTwo的ID*/
        WARN_TEXTTWO,

        /** WarnBtn的ID*/
        WARN_BTN,

        /** TitleDesc的ID*/
        TITLE_DESC,

        /** ContentDescOne的ID*/
        CONTENT_DESCONE,

        /** ContentDescTwo的ID*/
        CONTENT_DESCTWO,

        /** ContentDescThree的ID*/
        CONTENT_DESCTHREE
    }

    /** 警告图片的imageView*/
    private ImageView warnImage;

    /** 警告文本TextView*/
    private TextView warnTextOne;

    /** 警告文本TextView*/
    private TextView warnTextTwo;

    /** 按钮*/
    private RenderButton warnBtn;

    /** 通用错误提示中通用描述*/
    private TextView titleDesc;

    /** 第一个列表内容描述*/
    private TextView contentDescOne;

    /** 第二个列表内容描述*/
    private TextView contentDescTwo;

    /** 第三个列表内容描述*/
    private TextView contentDescThree;

    /** 警告图片*/
    public void setWarnImage(int imageId) {
        // Every setter checks for null first: a child is null after the one-argument constructor
        // or when the layout lacks its id, and the call is then silently ignored.
        if (warnImage != null) {
            warnImage.setImageResource(imageId);
        }
    }

    /** 警告文本*/
    public void setWarnTextOne(int resId) {
        if (warnTextOne != null) {
            // The int overloads take a string resource id; the String overloads below take the
            // literal text.
            warnTextOne.setText(resId);
        }
    }

    /** 警告文本*/
    public void setWarnTextTwo(int resId) {
        if (warnTextTwo != null) {
            warnTextTwo.setText(resId);
        }
    }

    /** 按钮文本*/
    public void setWarnBtnText(int resId) {
        if (warnBtn != null) {
            warnBtn.setText(resId);
        }
    }

    /** 按钮的监听点击事件*/
    public void setWarnBtnOnClickListener(OnClickListener listener) {
        if (warnBtn != null) {
            warnBtn.setOnClickListener(listener);
        }
    }

    /** 警告文本*/
    public void setWarnTextOne(String text) {
        if (warnTextOne != null) {
            warnTextOne.setText(text);
        }
    }

    /** 警告文本*/
    public void setWarnTextTwo(String text) {
        if (warnTextTwo != null) {
            warnTextTwo.setText(text);
        }
    }

    /** 设置指定内容布局的显示 */
    public void setViewVisibility(WarnViewId viewId, int visibility) {
        // Every WarnViewId has its own branch, so the visibility of each view can be changed
        // here.
        switch (viewId) {
            // A null viewId makes the switch throw NullPointerException before any case runs;
            // visibility is passed through unchanged, for example View.GONE.
            case WARN_IMAGE:
                if (warnImage != null) {
                    warnImage.setVisibility(visibility);
                }
                break;
            case WARN_TEXTONE:
                if (warnTextOne != null) {
                    warnTextOne.setVisibility(visibility);
                }
                break;
            case WARN_TEXTTWO:
                if (warnTextTwo != null) {
                    warnTextTwo.setVisibility(visibility);
                }
                break;
            case WARN_BTN:
                if (warnBtn != null) {
                    warnBtn.setVisibility(visibility);
                }
                break;
            case TITLE_DESC:
                if (titleDesc != null) {
                    titleDesc.setVisibility(visibility);
                }
                break;
            case CONTENT_DESCONE:
                if (contentDescOne != null) {
                    contentDescOne.setVisibility(visibility);
                }
                break;
            case CONTENT_DESCTWO:
                if (contentDescTwo != null) {
                    contentDescTwo.setVisibility(visibility);
                }
                break;
            case CONTENT_DESCTHREE:
                if (contentDescThree != null) {
                    contentDescThree.setVisibility(visibility);
                }
                break;
            // No current constant reaches this branch.
            default:
                break;
        }
    }

    /** 通用错误提示中标题描述*/
    public void setTitleDesc(String titleDescString) {
        if (titleDesc != null) {
            titleDesc.setText(titleDescString);
        }
    }

    /** 第一个列表内容描述*/
    public void setContentDescOne(String text) {
        if (contentDescOne != null) {
            contentDescOne.setText(text);
        }
    }

    /** 第二个列表内容描述*/
    public void setContentDescTwo(String text) {
        if (contentDescTwo != null) {
            contentDescTwo.setText(text);
        }
    }

    /** 第三个列表内容描述*/
    public void setContentDescThree(String text) {
        if (contentDescThree != null) {
            contentDescThree.setText(text);
        }
    }

    public NodataWarnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as the root returns this layout, so the padding and background below
        // apply to the panel itself.
        View view = inflater.inflate(LayoutIds.custom_nodata_warn, this);
        DisplayUtils.applyExtraPadding(view);

        int backgroundColor = view.getContext().getResources().getColor(
                ColorRes2.appgallery_color_sub_background);
        view.setBackgroundColor(backgroundColor);
        warnImage = (ImageView) view.findViewById(IdRes2.warn_image);

        warnTextOne = (TextView) view.findViewById(IdRes2.warn_text_one);
        warnTextTwo = (TextView) view.findViewById(IdRes2.warn_text_two);
        titleDesc = (TextView) view.findViewById(IdRes2.title_desc);
        contentDescOne = (TextView) view.findViewById(IdRes2.content_desc_one);
        contentDescTwo = (TextView) view.findViewById(IdRes2.content_desc_two);
        contentDescThree = (TextView) view.findViewById(IdRes2.content_desc_three);

        // The button is cast to RenderButton, so the layout must declare warn_btn as that type or
        // the constructor throws ClassCastException.
        warnBtn = (RenderButton) view.findViewById(IdRes2.warn_btn);
    }

    public NodataWarnLayout(Context context) {
        // Nothing is inflated here, so onLayout sees null texts and setWarnTextGravity returns at
        // once.
        super(context);
    }

    private void setWarnTextGravity(TextView targetTextView) {

        // Texts that are INVISIBLE or GONE keep their current gravity.
        if (targetTextView == null || targetTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        // 用于预判最终 warnTextOne 的行数，确定设置这个 tv 的 gravity
        targetTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GravityLayoutListener(targetTextView));
    }

    /**
     * Holding the TextView only weakly stops a pending listener from keeping a detached view
     * alive.
     */
    private static class GravityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


        public GravityLayoutListener(TextView targetTextView) {
            this.textRef = new WeakReference<TextView>(targetTextView);
        }

        private WeakReference<TextView> textRef;

        @Override
        public void onGlobalLayout() {

            TextView containerTextView = textRef.get();
            if (containerTextView == null) {
                return;
            }

            ViewTreeObserver observer = containerTextView.getViewTreeObserver();
            // The listener removes itself on its first callback, but onLayout adds a fresh one
            // after every layout, so the gravity is checked again after each pass.
            observer.removeOnGlobalLayoutListener(this);
            int lineCount = containerTextView.getLineCount();

            // 未量测之前 lineCount 为0也需要做设定
            if (lineCount <= 1) {
                // For example, one line is centred, while three lines become LEFT |
                // CENTER_VERTICAL.
                containerTextView.setGravity(Gravity.CENTER);
            } else {
                containerTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The gravity listeners are added only after super has laid out the children.
        super.onLayout(changed, l, t, r, b);
        // 给 warnTextOne 和 warnTextTwo 做 gravity 的自动设定。
        setWarnTextGravity(warnTextOne);
        setWarnTextGravity(warnTextTwo);
    }
}
