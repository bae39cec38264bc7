package com.huawei.agconnect.ui.stories;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfo;
import com.huawei.agconnect.ui.stories.appsupport.AppSupportInternationalParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: what a screen shows, its list rows, and a scroll to a list's end. */
public final class Screens {
    private Screens() {
    }

    /** The non-empty texts of the visible views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The English names of support documents, in their order, whatever the language shown. */
    public static List<String> names(List<AppSupportInfo> docs) {
        List<String> names = new ArrayList<>();
        for (AppSupportInfo doc : docs) {
            names.add(AppSupportInternationalParser.parse(doc.getName(), "EN"));
        }
        return names;
    }

    /** The laid-out row of list whose view titleId shows title. */
    public static View row(RecyclerView list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /** Scrolls the list to its end as a fling does: its frames run until the scroll settles. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
