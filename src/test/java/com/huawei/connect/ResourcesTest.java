package com.huawei.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void readsStringsAndInflatesLayoutThroughAppR() {
        Context context = RuntimeEnvironment.getApplication();
        String msg = context.getString(R.string.IDS_main_root_reminder_msg, context.getString(R.string.IDS_app_name));
        assertEquals("This device is rooted. Using Developer Console on it may put your data at risk.", msg);

        View view = LayoutInflater.from(context).inflate(R.layout.activity_splash_root_dialog_msg_layout, null);
        assertNotNull(view.findViewById(R.id.agree_checkbox));
        assertEquals(TextView.class, view.findViewById(R.id.root_dialog_tv).getClass());
    }
}
