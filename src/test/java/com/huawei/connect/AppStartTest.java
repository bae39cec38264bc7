package com.huawei.connect;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Starts the app from its launcher (or from the activity named by -Dstart=CLASS) against the stand-in
 * server, follows the activities it starts, and prints what the last screen shows. A picture of it is
 * written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static final String LAUNCHER = "com.huawei.agconnect.ui.SplashActivity";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        TestKeyStore.install();
        server = StandInServer.start(0);
        System.setProperty("agc.server.url", server.baseUrl());
        // The device's issue country (GRS stand-in): the stand-in data's site unless set with -Dagc.issue.country.
        System.setProperty("agc.issue.country", System.getProperty("agc.issue.country", "CN"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startsAndShowsTheScreenTheLauncherLeadsTo() throws Exception {
        String start = System.getProperty("start", LAUNCHER);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (LAUNCHER.equals(start)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity activity = launch(start, intent);
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = launch(next.getComponent().getClassName(), next);
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        for (String text : texts) {
            System.out.println("  " + text);
        }
        writePicture(root);
        if (LAUNCHER.equals(start)) {
            assertNotEquals(LAUNCHER, activity.getClass().getName());
        }
    }

    private Activity launch(String className, Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePicture(View root) throws Exception {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
