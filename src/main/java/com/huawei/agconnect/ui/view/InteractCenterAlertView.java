/*
 * Shows an alert banner whose colors and icon follow the style value of an interaction record and
 * whose title comes from that record's HTML content. setInteractInfo picks blue, red or yellow
 * drawables for both the banner and the icon. It then parses the top content into an HTML document
 * and shows that document's title. The title is empty when there is no content or parsing fails.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.agconnect.main.cloud.serverbean.interactcenter.InteractInfo;
import com.huawei.connect.R;

import unnamed.AppLogger2;
import unnamed.HtmlDocument;
import unnamed.HtmlParser;
import unnamed.StringUtils2;

public class InteractCenterAlertView extends LinearLayout {
    public static final int ALERT_TYPE_DEFAULT = 1;

    public static final int ALERT_TYPE_TIP = 0;

    public static final int ALERT_TYPE_WARNING = 2;

    public static final String TAG = "InteractCenterAlertView";

    public ImageView alertImage;

    public RelativeLayout alertView;

    public TextView alertTitle;


    public InteractCenterAlertView(Context context) {
        this(context, null);
    }

    public InteractCenterAlertView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractCenterAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.interact_center_alert_layout, this, true);
        this.alertView = findViewById(R.id.alert_view);
        this.alertTitle = findViewById(R.id.alert_title);
        this.alertImage = findViewById(R.id.alert_status_image);
    }

    public void setInteractInfo(InteractInfo interactInfo) {
        // A null record leaves the previous colors and title in place.
        if (interactInfo == null) {
            return;
        }
        // Style 1 matches ALERT_TYPE_DEFAULT and 2 matches ALERT_TYPE_WARNING; every other value,
        // including ALERT_TYPE_TIP (0), falls to yellow.
        if (interactInfo.getStyle() == 1) {
            this.alertView.setBackgroundResource(R.drawable.alert_background_blue);
            this.alertImage.setBackgroundResource(R.drawable.ic_alert_blue);
        } else if (interactInfo.getStyle() == 2) {
            this.alertView.setBackgroundResource(R.drawable.alert_background_red);
            this.alertImage.setBackgroundResource(R.drawable.ic_alert_red);
        } else {
            this.alertView.setBackgroundResource(R.drawable.alert_background_yellow);
            this.alertImage.setBackgroundResource(R.drawable.ic_alert_yellow);
        }
        // doc stays null when the content is null or empty or the parser rejects it with
        // IllegalArgumentException; other exceptions are not caught here.
        HtmlDocument doc = null;
        if (StringUtils2.isNotNullOrEmpty(interactInfo.getContentTop())) {
            try {
                doc = HtmlParser.parse(interactInfo.getContentTop());
            } catch (IllegalArgumentException e) {
                AppLogger2.e(TAG, "pares html failed .");
            }
        }
        if (doc == null) {
            this.alertTitle.setText("");
        } else {
            this.alertTitle.setText(doc.getTitle());
        }
        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        this.postInvalidate();
    }
}
