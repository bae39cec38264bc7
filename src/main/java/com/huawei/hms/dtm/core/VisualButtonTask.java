package com.huawei.hms.dtm.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

public class VisualButtonTask extends ControlButtonTask {
    public VisualButtonTask(ViewGroup content, Activity activity) {
        super(content, activity);
    }

    @Override
    public int getButtonId() {
        return R.id.dtm_visual_control_button_id;
    }

    @Override
    public int getColor() {
        return 0xFF1E88E5;
    }

    @Override
    public void bindListener(ImageView button) {
        ButtonPositioner.bindVisualListener(activity, button);
    }
}
