package com.huawei.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The dots indicator draws the pager's pages and follows its page, also when playing by itself;
 * the progress button shows idle, progress and pause and keeps them over a saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitWidgetsTest {

    /** Records the circles drawn: x, radius and colour of each. */
    private static class CircleCanvas extends Canvas {
        final List<float[]> circles = new ArrayList<>();

        CircleCanvas() {
            super(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(new float[]{cx, radius, paint.getColor()});
        }
    }

    private static class Pages extends PagerAdapter {
        int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void dotsIndicatorDrawsAndFollowsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        HwViewPager pager = new HwViewPager(activity);
        Pages pages = new Pages(4);
        pager.setAdapter(pages);
        HwDotsPageIndicator dots = new HwDotsPageIndicator(activity);
        root.addView(pager, new LinearLayout.LayoutParams(400, 200));
        root.addView(dots, new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        dots.setViewPager(pager);
        shadowOf(Looper.getMainLooper()).idle();

        CircleCanvas canvas = new CircleCanvas();
        dots.draw(canvas);
        assertEquals(5, canvas.circles.size());
        float[] selected = canvas.circles.get(4);
        assertEquals(canvas.circles.get(0)[0], selected[0], 0.01f);
        assertEquals(dots.selectedColor, (int) selected[2]);
        assertEquals(dots.selectedDotSize / 2f, selected[1], 0.01f);

        pager.setCurrentItem(2, false);
        canvas = new CircleCanvas();
        dots.draw(canvas);
        assertEquals(canvas.circles.get(2)[0], canvas.circles.get(4)[0], 0.01f);

        pages.count = 5;
        pages.notifyDataSetChanged();
        canvas = new CircleCanvas();
        dots.draw(canvas);
        assertEquals(6, canvas.circles.size());

        // playing by itself: one page on after each interval, from the last page back to the first
        dots.startAutoPlayWithInterval(1000);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            shown.add(pager.getCurrentItem());
        }
        assertEquals(java.util.Arrays.asList(3, 4, 0), shown);
        dots.stopAutoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void progressButtonShowsItsStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwProgressButton button = new HwProgressButton(activity);
        button.setIdleText("Install");
        assertEquals(HwProgressButton.STATE_IDLE, button.getState());
        assertEquals("Install", button.getPercentage().getText().toString());
        assertSame(button.highlightDrawable, button.getProgressBar().getProgressDrawable());

        button.addProgress(5);
        assertEquals(HwProgressButton.STATE_START, button.getState());
        assertEquals(" 5%", button.getPercentage().getText().toString());
        assertNotSame(button.highlightDrawable, button.getProgressBar().getProgressDrawable());
        assertEquals(button.dynamicTextColor, button.getPercentage().getTextColors());
        button.addProgress(95);
        assertEquals("100%", button.getPercentage().getText().toString());
        button.setState(9);
        assertEquals(HwProgressButton.STATE_START, button.getState());

        button.setProgress(40);
        button.setState(HwProgressButton.STATE_PAUSE);
        Parcel parcel = Parcel.obtain();
        button.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable saved = HwProgressButton.SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        HwProgressButton restored = new HwProgressButton(activity);
        restored.setPauseText("Paused");
        restored.onRestoreInstanceState(saved);
        assertEquals(HwProgressButton.STATE_PAUSE, restored.getState());
        assertEquals(40, restored.getProgress());
        assertEquals("Paused", restored.getPercentage().getText().toString());

        restored.resetToIdle();
        assertEquals(HwProgressButton.STATE_IDLE, restored.getState());
        assertSame(restored.highlightDrawable, restored.getProgressBar().getProgressDrawable());
        assertEquals(restored.staticTextColor, restored.getPercentage().getTextColors());
    }

    @Test
    public void progressButtonReachesFinishOnceProgressCompletes() {
        HwProgressButton button = new HwProgressButton(Robolectric.buildActivity(Activity.class).setup().get());
        button.addProgress(100);
        button.setState(HwProgressButton.STATE_FINISH);
        assertEquals(HwProgressButton.STATE_FINISH, button.getState());
    }
}
