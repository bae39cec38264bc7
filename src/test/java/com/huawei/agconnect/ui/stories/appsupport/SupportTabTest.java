package com.huawei.agconnect.ui.stories.appsupport;

import static com.huawei.agconnect.ui.stories.Screens.row;
import static com.huawei.agconnect.ui.stories.Screens.names;
import static com.huawei.agconnect.ui.stories.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The support tab signed in: popular and all documents for the team's user type and site, by language. */
@RunWith(RobolectricTestRunner.class)
public class SupportTabTest {
    private final Locale locale = Locale.getDefault();
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** The laid-out row showing title once the list has been scrolled to where it holds that document. */
    private static View rowOf(AppSupportFragment support, String name, String title) {
        View[] found = new View[1];
        AppFlow.waitUntil(() -> {
            support.pullDownListView.scrollToPosition(support.pullDownListView.getHeaderCount()
                + names(support.appSupportInfoList).indexOf(name));
            try {
                found[0] = row(support.pullDownListView, R.id.service_name, title);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return found[0];
    }

    @Test
    public void listsPopularAndAllDocumentsByTabAndLanguageAndOpensOne() {
        MainActivity main = AppFlow.signIn();
        main.setTab(2);
        main.onBottomNavItemSelected(null, 2);
        AppSupportFragment support = main.appServiceFragment;
        // Popular: the hot documents as the server ranks them (a first load before the sign-in settled
        // showed them in list order, App Signing first), an even number of cards.
        AppFlow.waitUntil(() -> texts(support.hotServiceView1).contains("Crash")
            && support.hotServiceView5.getVisibility() == View.GONE);
        List<String> hot = new ArrayList<>(List.of(texts(support.hotServiceView1).get(0),
            texts(support.hotServiceView2).get(0), texts(support.hotServiceView3).get(0),
            texts(support.hotServiceView4).get(0)));
        hot.sort(null);
        assertEquals(List.of("App Release", "App Signing", "Crash", "Remote Configuration"), hot);
        assertTrue(texts(support.hotServiceView1).contains("Crash reports"));

        // A kind's tab asks the server again and keeps that kind.
        support.qualityButton.performClick();
        AppFlow.waitUntil(() -> support.appSupportInfoList.size() == 2);
        assertEquals(List.of("Crash", "APM"), names(support.appSupportInfoList));

        // Tapping a document opens its page.
        View crash = rowOf(support, "Crash", "Crash");
        crash.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Crash", page.getStringExtra("TitleName"));
        assertEquals(server.baseUrl() + "/h5/docs/crash", page.getStringExtra("TargetUrl"));

        // All (asked again through the tab, signed in, in Chinese): in sequence, without what the team's
        // user type may not see, by their Chinese names; tabs only for the kinds shown.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        support.allServiceButton.performClick();
        rowOf(support, "App Signing", "应用签名");
        List<String> all = names(support.appSupportInfoList);
        assertEquals(List.of("App Signing", "Crash", "APM", "Remote Configuration", "App Messaging", "Analytics",
            "Cloud Functions", "App Release"), all.subList(0, 8));
        assertTrue(!all.contains("In-App Purchases"));
        assertEquals(View.GONE, support.earnButton.getVisibility());
        assertEquals(View.VISIBLE, support.qualityButton.getVisibility());
    }
}
