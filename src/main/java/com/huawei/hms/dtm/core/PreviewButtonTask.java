package com.huawei.hms.dtm.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PreviewButtonTask extends ControlButtonTask {
    public PreviewButtonTask(ViewGroup content, Activity activity) {
        super(content, activity);
    }

    @Override
    public int getButtonId() {
        return R.id.dtm_preview_control_button_id;
    }

    @Override
    public int getColor() {
        return 0xFF43A047;
    }

    @Override
    public void bindListener(ImageView button) {
        ButtonPositioner.bindPreviewListener(activity, button);
    }
}
