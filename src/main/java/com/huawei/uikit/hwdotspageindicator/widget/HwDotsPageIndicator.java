/*
 * Draws a page indicator for an HwViewPager, either as a row of dots with one larger highlighted
 * dot or as a "current/total" text, and can advance the pager on a timer. Construction reads
 * styled attributes and dimension resources into public fields. setViewPager binds a pager,
 * registers this view as its page change listener, and adds an adapter observer that refreshes the
 * page count. Measuring and resizing call updateLayout, which computes dot centres or text
 * coordinates and then calls updatePageInfo to derive the selected dot's x or the page text from
 * currentPage, so onDraw only paints precomputed values. Auto play posts a Runnable on a Handler
 * that re-posts itself while autoPlay stays true, and attach and detach events start and stop it.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.Locale;

import unnamed.AttrResources;
import unnamed.EmuiColorIds;
import unnamed.DimenResources;
import unnamed.StringResources;
import unnamed.ThemeContextHelper;
import unnamed.StyleResources;
import unnamed.StyleableResources;
import androidx.viewpager.widget.PagerAdapter;

/**
 * HwDotsPageIndicator是HwViewPager的页码指示器，该指示器主要功能：
 * 1、指示当前页的位置，以点或数字显示；
 * 2、指示点之间的关系，点间距等关系；
 * 3、定时切换当前页，即自动滑动ViewPage时自动跟随指示；
 * 4、适配RTL界面布局下指示器终点位置的反向显示。
 *
 */
public class HwDotsPageIndicator extends View implements HwViewPager.OnPageChangeListener {
    private static final String TAG = "HwDotsPageIndicator";
    public boolean autoPlay = false;
    public boolean showAsDot;
    public int autoPlayInterval = 5000;
    public int dotSize;
    public int dotGap;
    public int selectedDotSize;
    public int totalHeight;
    public int unselectedColor;
    public int selectedColor;
    public int numTextColor;
    public int marginTop;
    public int marginBottom;
    public int pageCount;
    public int currentPage;
    public boolean attached;
    public boolean rtlEnabled = true;
    public float dotRadius;
    public float selectedX;
    public float dotCenterY;
    public float[] dotCenterXs;
    public float textSize;
    public float textCenterX;
    public float textBaselineY;
    public float textHeight;
    public Paint.FontMetrics fontMetrics;
    public HwViewPager pagerView;
    public HwViewPager.OnPageChangeListener pageChangeListener;
    public Paint dotPaint;
    public Paint selectedDotPaint;
    public Paint textPaint;
    public String pageText;
    public Handler handler;
    private PagerAdapter observedAdapter;
    private DataSetObserver dataSetObserver;


    /**
     * Moves the bound pager one page forward. When the pager does not loop and sits on its last
     * page, it jumps to page 0 without animation; for example, with 4 pages at index 3 it goes to
     * 0, and otherwise to index + 1 with smooth scrolling. If there are fewer than two pages or no
     * pager or adapter, it returns without re-posting, so auto play halts until it is started
     * again.
     */
    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (pagerView != null && pagerView.getAdapter() != null) {
                PagerAdapter pagerAdapter = pagerView.getAdapter();
                if (pagerAdapter.getCount() < 2) {
                    Log.w(TAG, "the page count is less than two");
                    return;
                }
                int currentIndex = pagerView.getCurrentItem();
                if (!pagerView.isLoopEnabled() && (currentIndex == pagerAdapter.getCount() - 1)) {
                    pagerView.setCurrentItem(0, false);
                } else {
                    pagerView.setCurrentItem(currentIndex + 1, true);
                }
                // 若用户未调用stopAutoPlay 则一直做下一个autoPlay
                if (autoPlay) {
                    handler.postDelayed(autoPlayRunnable, autoPlayInterval);
                }
            } else {
                Log.w(TAG, "Runnable, mViewPager=" + pagerView);
            }

        }
    };

    public HwDotsPageIndicator(@NonNull Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, AttrResources.hwDotsPageIndicatorStyle);
    }

    public HwDotsPageIndicator(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme-wrapped context goes to super, so getContext() resolves attributes and colours
        // against the indicator theme.
        super(wrapWithIndicatorTheme(context, defStyleAttr), attrs, defStyleAttr);
        Context newContext = getContext();
        initAttributes(newContext, attrs, defStyleAttr);
    }

    /**
     * Displays the page indicator automatically.
     * The time interval of each page is 5 seconds.
     */
    public void startAutoPlay() {
        startAutoPlayWithInterval(5000);
    }

    /**
     * Displays the page indicator automatically.
     *
     * @param interval The time interval in milliseconds.
     */
    public void startAutoPlayWithInterval(int interval) {
        this.autoPlayInterval = interval;
        this.autoPlay = true;
        // The handler is created lazily because stopAutoPlay sets it to null; a later start
        // recreates it here.
        if (handler == null) {
            createHandler();
        }
        // When help don't stopAutoPlay, prevent it to show two times together.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, autoPlayInterval);
    }

    /**
     * Stops automatic page change.
     */
    public void stopAutoPlay() {
        this.autoPlay = false;
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        handler = null;
    }

    /**
     * Sets the view pager to be bound.
     * This method must be invoked, otherwise, the indicator cannot be displayed because the indicator cannot obtain the metrics of the view pager.
     *
     * @param hwViewPager {@code HwViewPager}
     */
    public void setViewPager(HwViewPager hwViewPager) {
        // A pager without an adapter is rejected, and any earlier binding stays in place.
        if (hwViewPager == null || hwViewPager.getAdapter() == null) {
            Log.w(TAG, "setViewPage, viewPager = " + hwViewPager);
            return;
        }
        // The listener and observer are removed from the previous pager and adapter, so a pager
        // that is no longer bound cannot keep moving this indicator.
        if (pagerView != null) {
            pagerView.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null && dataSetObserver != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        pagerView = hwViewPager;
        setPageCount(pagerView.getAdapter().getCount());

        observedAdapter = pagerView.getAdapter();
        dataSetObserver = new DataSetObserver() {

            @Override
            public void onChanged() {
                // The count is read again through pagerView each time the adapter notifies a
                // change.
                setPageCount(pagerView.getAdapter().getCount());
            }
        };
        observedAdapter.registerDataSetObserver(dataSetObserver);

        pagerView.addOnPageChangeListener(this);
        currentPage = pagerView.getCurrentItem();
        updatePageInfo();
    }

    /**
     * onDraw
     *
     * @param canvas The canvas on which the indicator is drawn.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // With zero pages nothing is painted, which also keeps drawing from reading dotCenterXs
        // before it has been sized.
        if (pageCount <= 0) {
            return;
        }
        if (showAsDot) {
            drawUnselected(canvas);
            drawSelected(canvas);
        } else {
            drawNumText(canvas);
        }
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec  measureSpec
     * @param heightMeasureSpec measureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken straight from the spec size. For the height, AT_MOST caps the desired
        // value: with a desired height of 40, an AT_MOST limit of 30 gives 30 and a limit of 60
        // gives 40.
        int desired = getDesiredHeight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int measureModeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight;
        switch (measureModeHeight) {
            case View.MeasureSpec.UNSPECIFIED:
                measuredHeight = desired;
                break;
            case View.MeasureSpec.AT_MOST:
                measuredHeight = height >= desired ? desired : height;
                break;
            case View.MeasureSpec.EXACTLY:
            default:
                measuredHeight = height;
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
        // updateLayout reads getWidth(), which still reflects the last layout here; onSizeChanged
        // recomputes once the new size is applied.
        updateLayout();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // When attached, setSelectedPage skips an unchanged page and invalidates. When detached,
        // the page is only stored and its derived position or text refreshed, with no redraw.
        if (attached) {
            setSelectedPage(position);
        } else {
            currentPage = position;
            updatePageInfo();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        setMeasuredDimension(width, height);
        updateLayout();
    }

    /**
     * 设置{@code pageChangeListener}
     *
     * @param listener OnPageChangeListener
     */
    public void setOnPageChangeListener(HwViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 设置是否支持RTL布局
     *
     * @param enable boolean type, 是否支持
     */
    public void setRtlEnable(boolean enable) {
        this.rtlEnabled = enable;
        invalidate();
    }

    /**
     * Sets the selected page and refreshes the indicator.
     *
     * @param selectedPage Index of the current page. Starts from 0.
     */
    public void setSelectedPage(int selectedPage) {
        // There is no range check here; an out-of-range index reaches updatePageInfo, whose bounds
        // check leaves selectedX unchanged.
        if (selectedPage == currentPage || pageCount == 0) {
            return;
        }
        currentPage = selectedPage;
        updatePageInfo();
        invalidate();
    }

    private int getDesiredHeight() {
        // In dot mode the height is the two margins plus the larger selected dot, for example 8 +
        // 8 + 6 = 22 plus padding. In text mode textHeight is rounded by adding 0.5 before
        // truncating.
        int desired = marginTop + marginBottom + (showAsDot ? selectedDotSize : (int) (textHeight + 0.5f));
        return getPaddingTop() + desired + getPaddingBottom();
    }

    private int getDesiredWidth() {
        // The row width counts every dot at dotSize, plus the extra size of the selected dot so it
        // fits at either end, plus the gaps. For example, 3 pages with dotSize 6, selectedDotSize
        // 8 and gap 10 give 18 + 2 + 20 = 40.
        return pageCount * dotSize + (selectedDotSize - dotSize) + (pageCount - 1) * dotGap;
    }

    public static Context wrapWithIndicatorTheme(Context context, int defStyleAttr) {
        return ThemeContextHelper.wrapContext(context, defStyleAttr, StyleResources.Theme_Emui_HwDotsPageIndicator);
    }

    private void setPageCount(int count) {
        pageCount = count;
        // Positions are recomputed at once so dotCenterXs matches the new count before the next
        // draw; then a new layout and a redraw are requested.
        updateLayout();
        requestLayout();
        invalidate();
    }

    public final void initTextResources() {
        Resources resources = getResources();
        textSize = (float) resources.getDimensionPixelSize(DimenResources.emui_text_size_body2);
        totalHeight = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_total_height);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(numTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface textTypeface = Typeface.create(getResources().getString(StringResources.emui_text_font_family_regular), Typeface.NORMAL);
        textPaint.setTypeface(textTypeface);
        fontMetrics = textPaint.getFontMetrics();
        // textHeight spans the full font extent from top to bottom, not just the ascent and
        // descent.
        textHeight = fontMetrics.bottom - fontMetrics.top;
        marginTop = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_margin_l);
        marginBottom = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_margin_l);
    }

    /**
     * 判断布局当前是否为RTL布局
     *
     * @return 当前布局是否为RTL
     */
    public final boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * 判断是否为Arabic、Farsi、Hebrew、Urdu、Uyghur等RTL语言之一，或当前布局为RTL
     *
     * @return 判断结果
     */
    public final boolean isRtlLanguage() {
        String language = Locale.getDefault().getLanguage();
        // The language code is matched with contains rather than equality, and layout direction is
        // checked last as a fallback.
        boolean isArOrFaOrIw = language.contains("ar") || language.contains("fa") || language.contains("iw");
        boolean isUgOrUr = language.contains("ug") || language.contains("ur");
        return isArOrFaOrIw || isUgOrUr || isLayoutRtl();
    }

    public final void updatePageInfo() {
        // The current page is taken as already set. It is 0 until a page is selected or a pager is bound.
        if (showAsDot) {
            if (pageCount > 0) {
                // RTL时选中点按镜像下标取位置
                int dotLocationIndex = pageCount - 1 - currentPage;
                // An index outside the dot array leaves selectedX at its previous value instead of
                // throwing.
                if (dotLocationIndex < 0 || dotLocationIndex >= dotCenterXs.length || currentPage < 0 || currentPage >= dotCenterXs.length) {
                    return;
                }
                selectedX = rtlEnabled && isRtlLanguage() ? dotCenterXs[dotLocationIndex] : dotCenterXs[currentPage];
            }
        } else {
            if (isRtlLanguage()) {
                // In RTL the total comes first; for 5 pages at index 1 this gives "5/2" instead of
                // "2/5".
                pageText = pageCount + "/" + (currentPage + 1);
            } else {
                pageText = (currentPage + 1) + "/" + pageCount;
            }
        }
    }

    public final void updateLayout() {
        if (showAsDot) {
            computeDotPositions();
        } else {
            computeTextPosition();
        }
    }

    public final void computeTextPosition() {
        int h = getWidth();
        int paddingLeft = getPaddingLeft();
        // The text is centred horizontally between the left and right padding.
        textCenterX = paddingLeft + (h - getPaddingRight() - paddingLeft) / 2.0f;
        float currentTop = getPaddingTop();
        float indicatorHeight = textHeight + marginTop + marginBottom;
        // The band's vertical centre is found from the top padding; adding half of textHeight
        // gives the text's bottom edge, and subtracting fontMetrics.bottom turns that into the
        // baseline Canvas.drawText expects.
        textBaselineY = currentTop + indicatorHeight / 2.0f + textHeight / 2.0f - fontMetrics.bottom;
        updatePageInfo();
    }

    public final void computeDotPositions() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // centerSpace starts as the left edge of the row centred in the padded width and is then
        // shifted by half a selected dot to the first centre. For example, a width of 100, no
        // padding and a row width of 40 give 30 + 4 = 34, so with dotSize 6 and gap 10 the centres
        // are 34, 50 and 66.
        float centerSpace = paddingLeft + (getWidth() - getPaddingRight() - paddingLeft - getDesiredWidth()) / 2.0f;
        centerSpace += selectedDotSize / 2.0f;
        // The array is reallocated on every layout so its length always equals pageCount, which
        // drawUnselected indexes up to.
        dotCenterXs = new float[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dotCenterXs[i] = centerSpace + i * (dotSize + dotGap);
        }
        // Dots are centred vertically in a band made of the selected dot size and both margins.
        dotCenterY = paddingTop + (selectedDotSize + marginTop + marginBottom) / 2.0f;
        updatePageInfo();
    }

    public final void initDotResources() {
        Resources resources = getResources();
        dotSize = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_default_dot_size);
        dotGap = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_default_gap);
        selectedDotSize = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_default_selected_dot_size);
        totalHeight = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_total_height);
        // A positive total height is split evenly around the selected dot; for example, 24 with a
        // selected size of 8 gives margins of 8. Otherwise a fixed margin dimension is used.
        if (totalHeight <= 0) {
            marginTop = resources.getDimensionPixelSize(DimenResources.hwdotspageindicator_margin_m);
            marginBottom = marginTop;
        } else {
            marginTop = (int) ((totalHeight - selectedDotSize) / 2.0f);
            marginBottom = marginTop;
        }
        // Only unselected dots use this radius; the selected dot is drawn with half of
        // selectedDotSize.
        dotRadius = dotSize / 2.0f;
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(unselectedColor);
        selectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDotPaint.setColor(selectedColor);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Colours are read before the resource setup because init*Resources copies them into the
        // paints.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableResources.HwDotsPageIndicator, defStyleAttr, 0);
        autoPlay = styledAttributes.getBoolean(StyleableResources.HwDotsPageIndicator_hwIsAutoPlay, false);
        unselectedColor = styledAttributes.getColor(StyleableResources.HwDotsPageIndicator_hwUnselectedDotColor,
            ContextCompat.getColor(getContext(), EmuiColorIds.emui_selector_control_normal));
        selectedColor = styledAttributes.getColor(StyleableResources.HwDotsPageIndicator_hwSelectedDotColor,
            ContextCompat.getColor(getContext(), EmuiColorIds.emui_accent));
        showAsDot = styledAttributes.getBoolean(StyleableResources.HwDotsPageIndicator_hwIsShowAsDot, true);
        numTextColor = styledAttributes.getColor(StyleableResources.HwDotsPageIndicator_hwNumTextColor,
            ContextCompat.getColor(getContext(), EmuiColorIds.emui_selector_text_secondary));
        styledAttributes.recycle();
        // The layout editor preview shows three pages, since no pager is bound there.
        if (isInEditMode()) {
            pageCount = 3;
        }
        // Only the paints and metrics for the chosen mode are created, so the other mode's paint
        // stays null.
        if (showAsDot) {
            initDotResources();
        } else {
            initTextResources();
        }
        if (autoPlay) {
            // When the attribute enables auto play, the handler is made now, but posting starts
            // only when the view is attached.
            createHandler();
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                attached = true;
                if (autoPlay) {
                    // Re-attaching restarts the timer with whatever interval was last set.
                    startAutoPlayWithInterval(autoPlayInterval);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                attached = false;
                if (autoPlay) {
                    // stopAutoPlay clears the flag, so it is set back to true and a later attach
                    // resumes auto play.
                    stopAutoPlay();
                    autoPlay = true;
                }
            }
        });
    }

    public final void createHandler() {
        handler = new Handler();
    }

    public final void drawUnselected(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawUnselected, the canvas is null.");
            return;
        }
        // Every dot is drawn, including the selected position; onDraw calls drawSelected
        // afterwards so the larger dot covers it.
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(dotCenterXs[i], dotCenterY, dotRadius, dotPaint);
        }
    }

    public final void drawSelected(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawSelected, the canvas is null.");
            return;
        }
        canvas.drawCircle(selectedX, dotCenterY, selectedDotSize / 2.0f, selectedDotPaint);
    }

    public final void drawNumText(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawNumText, the canvas is null.");
            return;
        }
        // pageText comes from updatePageInfo, which must have run in text mode first.
        canvas.drawText(pageText, textCenterX, textBaselineY, textPaint);
    }
}
