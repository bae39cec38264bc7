/*
 * Folds long text to maxLine lines ending in "..." and can switch between that folded form and the
 * full text. content holds the full text, simpleContent the folded text and curContent whichever
 * one is displayed. On a measure while simpleContent is unset, onMeasure calls resizeMeasure.
 * resizeMeasure uses the laid-out lines, getLineString, getString and appendEllipsis to build the
 * folded text, shows it, and tells the listener whether folding happened. switchContent then
 * toggles the display.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.AppLogger2;
import unnamed.ScreenUtil;
import unnamed.SubStringUtils;

public class MultiLineTextView extends AppCompatTextView {

    public static final String ELLIPSIS = "...";

    public static final String TAG = "MultiLineTextView";

    public String content;

    public float foldingMoreMeasureWidth;

    public float foldingShrinkMeasureWidth;

    public OnContentChangedListener listener;

    public int maxLine;

    public String simpleContent;

    public String curContent;

    public MultiLineTextView() {
        // The no-argument form uses the application context and leaves both folding widths at 0.
        super(ApplicationWrapper.getInstance().getContext());
        this.maxLine = 2;
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLine = 2;
        this.foldingShrinkMeasureWidth = ScreenUtil.dpToPx(getContext(), 18);
        this.foldingMoreMeasureWidth = this.foldingShrinkMeasureWidth;
    }

    private String appendEllipsis(String beforeString, int textViewSize, TextPaint textPaint) {
        boolean isChOrEn;
        float beforeStringWidth = textPaint.measureText(beforeString);
        // The reserve is the width of "..." plus foldingMoreMeasureWidth.
        float ellipsisWidth = textPaint.measureText(ELLIPSIS) + this.foldingMoreMeasureWidth;
        if (((float) textViewSize) < beforeStringWidth + ellipsisWidth) {
            int i = 1;
            while (true) {
                // Each pass cuts i more characters from the already shortened string, so removals
                // grow by 1, 2, 3: a 20-character line becomes 19, then 17, then 14 characters,
                // until it fits with the reserve.
                beforeString = SubStringUtils.substring(beforeString, 0, beforeString.length() - i);
                if (((float) textViewSize) < textPaint.measureText(beforeString) + ellipsisWidth) {
                    isChOrEn = true;
                } else {
                    isChOrEn = false;
                }
                if (!isChOrEn) {
                    break;
                }
                i++;
            }
        }
        return beforeString.trim() + ELLIPSIS;
    }

    private String getLineString(int lineNumber) {
        String charSequence = "";
        if (lineNumber <= 0) {
            return charSequence;
        }
        int lineCount = getLineCount();
        if (lineCount <= 0) {
            return charSequence;
        }
        String textString = getText().toString();
        if (TextUtils.isEmpty(textString)) {
            return charSequence;
        }
        int i;
        // Line numbers are 1-based and clamped to the last laid-out line.
        if (lineNumber - 1 < lineCount) {
            i = lineNumber - 1;
        } else {
            i = lineCount - 1;
        }
        int i2 = i - 1;
        try {
            return SubStringUtils.substring(textString, i2 >= 0 ? getLayout().getLineEnd(i2) : 0, getLayout().getLineEnd(i));
        } catch (IndexOutOfBoundsException e) {
            AppLogger2.e(TAG, "getLineString error with IndexOutOfBoundsException");
            return charSequence;
        }
    }

    private String getString(int lineNumber) {
        String charSequence = "";
        if (lineNumber <= 0) {
            return charSequence;
        }
        int lineCount = getLineCount();
        if (lineCount <= 0) {
            return charSequence;
        }
        String textString = getText().toString();
        if (TextUtils.isEmpty(textString)) {
            return charSequence;
        }
        if (lineNumber > lineCount) {
            lineNumber = lineCount;
        }
        // Returns everything up to the end of the given line, so getString(1) is the first line; a
        // number past the last line returns the whole laid-out text.
        return SubStringUtils.substring(textString, 0, getLayout().getLineEnd(lineNumber - 1));
    }

    private void resizeMeasure() {
        int lineCount = getLineCount();
        // Folding goes ahead once the text has been laid out into lines, or when there is no
        // content at all.
        if (lineCount != 0 || TextUtils.isEmpty(this.content)) {
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth > 0) {
                String exceedString;
                boolean isExceed;
                measuredWidth = measuredWidth - getPaddingLeft();
                // Available width is the measured width minus left and right padding; the
                // measuring paint copies only the text size.
                int textViewSize = measuredWidth - getPaddingRight();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(getTextSize());
                if (lineCount > this.maxLine) {
                    String lastLine = appendEllipsis(getLineString(this.maxLine), textViewSize, textPaint);
                    exceedString = getString(this.maxLine - 1) + lastLine;
                    if (((float) textViewSize) < textPaint.measureText(getLineString(lineCount)) + this.foldingShrinkMeasureWidth) {
                        // When the full text's last line leaves no room for
                        // foldingShrinkMeasureWidth, a line separator is added to content, so the
                        // expanded text ends on an empty line.
                        this.content += System.lineSeparator();
                    }
                    isExceed = true;
                } else {
                    // When the text fits, the displayed text is not reset, and switchContent shows
                    // the same text either way.
                    exceedString = this.content;
                    isExceed = false;
                }
                this.simpleContent = exceedString;
                this.curContent = this.simpleContent;
                if (isExceed) {
                    setText(this.curContent);
                }
                if (getListener() != null) {
                    getListener().onContentChanged(isExceed);
                }
            }
        }
    }

    public String getContent() {
        return this.content;
    }

    public String getCurContent() {
        return this.curContent;
    }

    public float getFoldingMoreMeasureWidth() {
        return this.foldingMoreMeasureWidth;
    }

    public float getFoldingShrinkMeasureWidth() {
        return this.foldingShrinkMeasureWidth;
    }

    public OnContentChangedListener getListener() {
        return this.listener;
    }

    public int getMaxLine() {
        return this.maxLine;
    }

    public String getSimpleContent() {
        return this.simpleContent;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Folding runs only while simpleContent is null; once it is set, later measures skip
            // it, so new text from setContent is not folded again unless simpleContent is cleared.
            if (this.simpleContent == null) {
                resizeMeasure();
                if (this.simpleContent != null) {
                    // The text may have been replaced by the folded form, so the view is measured
                    // again to fit it.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            AppLogger2.e(TAG, "onMeasure error with Exception");
        }
    }

    public void setContent(String content) {
        this.content = content;
        setText(content);
    }

    public void setCurContent(String curContent) {
        this.curContent = curContent;
    }

    public void setFoldingMoreMeasureWidth(float foldingMoreMeasureWidth) {
        this.foldingMoreMeasureWidth = foldingMoreMeasureWidth;
    }

    public void setFoldingShrinkMeasureWidth(float foldingShrinkMeasureWidth) {
        this.foldingShrinkMeasureWidth = foldingShrinkMeasureWidth;
    }

    public void setListener(OnContentChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setOnContentChangedListener(OnContentChangedListener listener) {
        setListener(listener);
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
        this.curContent = this.simpleContent;
        setText(this.curContent);
    }

    public void switchContent() {
        // Does nothing until folding has produced a result; after that it flips between folded and
        // full text by string equality.
        if (this.curContent != null && this.simpleContent != null) {
            if (this.curContent.equals(this.simpleContent)) {
                this.curContent = this.content;
            } else {
                this.curContent = this.simpleContent;
            }
            setText(this.curContent);
        }
    }

    public interface OnContentChangedListener {
        void onContentChanged(boolean isExceed);
    }
}
