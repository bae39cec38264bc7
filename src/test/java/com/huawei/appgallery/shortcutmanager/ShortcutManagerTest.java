package com.huawei.appgallery.shortcutmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;

import com.huawei.appgallery.shortcutmanager.impl.ShortcutConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResultDispatcher;
import unnamed.ComponentInfo;
import unnamed.ComponentRouter;
import unnamed.ShortcutConfirmListener;
import unnamed.ShortcutInfo2;
import unnamed.ShortcutProvider;
import unnamed.ShortcutStrings;

/**
 * The shortcut manager module through the router ("ShortcutManager"): its confirm dialog asks the
 * user, and on "add" its shortcut service asks Android's ShortcutManager to pin the page's
 * shortcut; the launcher's answer reaches the caller through RequestResultReceiver. Its web page
 * caller builds the shortcut's link only for the two store apps' packages and so never asks for the
 * pin in this app (WebViewModuleTest), so the test is the caller, as a page's shortcut helper would be.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerTest {

    @Test
    public void aConfirmedPageShortcutIsPinnedAndTheLaunchersAnswerHeard() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentInfo module = ComponentRouter.getInstance().lookup("ShortcutManager");
        ShortcutProvider shortcuts = module.create(ShortcutProvider.class);
        assertTrue(shortcuts.isRequestPinShortcutSupported(app));

        String page = "https://developer.example.com/h5/upload-download.html";
        ShortcutInfo2 info = new ShortcutInfo2.Builder2("upload-download")
            .setShortLabel("Upload and download")
            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)))
            .build();
        List<String> events = new ArrayList<>();
        ShortcutProvider.ShortcutCreateListener created = shortcut -> events.add("created");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutConfirm confirm = (ShortcutConfirm) ActivityResultDispatcher.getInstance()
            .createInstance(activity, module.createModule("ShortcutConfirm")).fragment;
        confirm.mListener = new ShortcutConfirmListener() {
            @Override
            public void onReset() {
                events.add("shown");
            }

            @Override
            public void onHide() {
                events.add("add");
                shortcuts.requestPinShortcut(activity, info, created);
            }

            @Override
            public void onShow() {
                events.add("declined");
            }

            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        };
        confirm.show(activity.getFragmentManager(), "shortcut");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) confirm.getDialog();
        assertEquals(activity.getString(ShortcutStrings.c_shortcut_btn_add),
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("upload-download", pinned.get(0).getId());
        assertEquals("Upload and download", pinned.get(0).getShortLabel().toString());
        assertEquals(page, pinned.get(0).getIntent().getDataString());
        // The launcher mode is stored in the shortcut, so the app can tell its own shortcuts later.
        assertEquals(1, pinned.get(0).getIntent().getIntExtra("simpleui_mode", -1));
        assertEquals("shown", events.get(0));
        assertTrue(events.toString(), events.containsAll(List.of("add", "created", "dismissed")));
    }
}
