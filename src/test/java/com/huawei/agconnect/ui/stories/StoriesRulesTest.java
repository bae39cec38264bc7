package com.huawei.agconnect.ui.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.huawei.agconnect.ui.stories.appsupport.AppSupportInternationalParser;
import com.huawei.agconnect.ui.stories.search.SearchActivity;
import com.huawei.agconnect.ui.stories.search.view.SearchHistory;
import com.huawei.connect.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.EncryptOption;
import com.huawei.connect.TestKeyStore;

import unnamed.KeyManager;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class StoriesRulesTest {
    private static final String APP_HISTORY = "APP_LIST_HISTORY";

    private final Locale savedLocale = Locale.getDefault();

    @Before
    public void setUp() {
        // History is stored encrypted; the app makes its keys before sign-in.
        TestKeyStore.install();
        KeyManager.initAllKey();
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    private static void storeHistory(String... words) {
        SettingsStore.setStringAsync(APP_HISTORY, new JSONArray(Arrays.asList(words)).toString(), "200007",
                new EncryptOption(1));
    }

    private static SearchActivity startSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void searchHistoryKeepsThirtyWordsNewestLastWithoutRepeats() throws JSONException {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < SearchActivity.MAX_SEARCH_HISTORY_COUNT; i++) {
            words.add("w" + i);
        }
        storeHistory(words.toArray(new String[0]));
        SearchActivity activity = startSearch();

        activity.updateSearchKey("w5");
        activity.updateSearchKey("new");

        JSONArray stored = new JSONArray(SettingsStore.getStringFromApp(APP_HISTORY, null, "200007"));
        assertEquals(30, stored.length());
        assertEquals("w1", stored.getString(0));
        assertEquals("w6", stored.getString(4));
        assertEquals("w5", stored.getString(28));
        assertEquals("new", stored.getString(29));
    }

    @Test
    public void searchPageShowsHistoryNewestFirstAndClearsIt() {
        storeHistory("a", "", "b", "c");
        SearchActivity activity = startSearch();

        SearchHistory history = activity.findViewById(R.id.searchHistoryContainer);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < history.historyContainer.getChildCount(); i++) {
            TextView label = history.historyContainer.getChildAt(i).findViewById(R.id.toggle_item);
            shown.add(label.getText().toString());
        }
        assertEquals(Arrays.asList("c", "b", "a"), shown);

        history.btClear.performClick();
        assertEquals(View.INVISIBLE, history.getVisibility());
        assertEquals("", SettingsStore.getStringFromApp(APP_HISTORY, "", "200007"));
    }

    @Test
    public void historyClearWithoutModelNameKeepsEverything() {
        storeHistory("a");
        SearchHistory history = new SearchHistory(RuntimeEnvironment.getApplication());
        history.btClear.performClick();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertNotEquals("", SettingsStore.getStringFromApp(APP_HISTORY, "", "200007"));
    }

    @Test
    public void supportTextPrefersAppLanguageThenEnThenCn() {
        String all = "[{\"EN\":\"Hello\"},{\"CN\":\"你好\",\"EN\":\"Hi\"}]";
        Locale.setDefault(Locale.CHINA);
        assertEquals("你好", AppSupportInternationalParser.parse(all));
        Locale.setDefault(Locale.GERMANY);
        assertEquals("Hello", AppSupportInternationalParser.parse(all));
        assertEquals("你好", AppSupportInternationalParser.parse("[{\"CN\":\"你好\"}]"));
    }

    @Test
    public void supportTextFallsBackToFirstValueOrEmpty() {
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Bonjour", AppSupportInternationalParser.parse("[{\"FR\":\"Bonjour\"}]"));
        assertEquals("", AppSupportInternationalParser.parse("[{}]"));
        assertEquals("", AppSupportInternationalParser.parse("[]"));
        assertEquals("", AppSupportInternationalParser.parse("{broken"));
        assertEquals("", AppSupportInternationalParser.parse("[{\"EN\":\"a\"}]", "CN"));
        assertTrue(AppSupportInternationalParser.isEmpty("[]"));
        assertFalse(AppSupportInternationalParser.isEmpty("[{}]"));
    }

    @Test
    public void supportTextWithoutEnOrCnGivesOnlyTheFirstText() {
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Bonjour",
                AppSupportInternationalParser.parse("[{\"FR\":\"Bonjour\",\"DE\":\"Hallo\"},{\"ES\":\"Hola\"}]"));
    }
}
