package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.Location;
import com.huawei.agconnect.appmessaging.display.cache.ResourceCache;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.display.layout.ImageViewTransformation;
import com.huawei.agconnect.appmessaging.display.layout.RoundedCornerTransformation;
import com.huawei.agconnect.appmessaging.display.layout.SquareImageView;
import com.huawei.agconnect.appmessaging.internal.DismissType;
import com.huawei.agconnect.appmessaging.internal.LocationSettings;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The default display: shows one message at a time over the resumed activity's content. A message
 * that arrives while no activity is resumed waits for the next one; a message still shown when its
 * activity pauses is shown again on the next resumed activity.
 */
public final class MessageDisplayManager implements AGConnectAppMessagingDisplay {
    private static final String TAG = "MessageDisplayManager";
    private static final MessageDisplayManager INSTANCE = new MessageDisplayManager();
    private static final int DIM_COLOR = 0x99000000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WeakReference<Activity> boundActivity = new WeakReference<>(null);

    private AppMessage message;

    private AGConnectAppMessagingCallback callback;

    private View shownView;

    private Picasso picasso;

    private MessageDisplayManager() {
    }

    public static MessageDisplayManager getInstance() {
        return INSTANCE;
    }

    public void bind(Activity activity) {
        runOnMain(() -> {
            boundActivity = new WeakReference<>(activity);
            if (message != null && shownView == null) {
                show(activity);
            }
        });
    }

    public void unbind(Activity activity) {
        runOnMain(() -> {
            if (boundActivity.get() != activity) {
                return;
            }
            removeView();
            boundActivity = new WeakReference<>(null);
        });
    }

    @Override
    public void displayMessage(AppMessage newMessage, AGConnectAppMessagingCallback newCallback) {
        runOnMain(() -> {
            if (!AGConnectAppMessaging.getInstance().isDisplayEnable()) {
                Logger.i(TAG, "display disabled, message " + newMessage.getId() + " not shown");
                return;
            }
            if (message != null) {
                Logger.i(TAG, "a message is already shown, message " + newMessage.getId() + " dropped");
                return;
            }
            message = newMessage;
            callback = newCallback;
            Activity activity = boundActivity.get();
            if (activity != null && !activity.isFinishing()) {
                show(activity);
            }
        });
    }

    private void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final AppMessage current = message;
        final AGConnectAppMessagingCallback currentCallback = callback;
        HAMFrameLayout root = new HAMFrameLayout(activity);
        root.setClickable(true);
        root.setFocusableInTouchMode(true);
        root.setOnBackButtonClickListener(() -> dismiss(DismissType.BACK_BUTTON));
        View body = current.getMessageType() == AppMessage.TYPE_BANNER ? banner(activity, current)
            : card(activity, current);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            current.getMessageType() == AppMessage.TYPE_BANNER ? ViewGroup.LayoutParams.MATCH_PARENT
                : dp(activity, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (current.getMessageType() == AppMessage.TYPE_BANNER) {
            params.gravity = LocationSettings.getInstance().getLocation() == Location.CENTER
                ? Gravity.CENTER : Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.CENTER;
            root.setBackgroundColor(DIM_COLOR);
        }
        root.addView(body, params);
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
        shownView = root;
        currentCallback.onMessageDisplay(current);
    }

    private View card(Activity activity, AppMessage current) {
        LinearLayout card = panel(activity);
        card.addView(closeButton(activity), new LinearLayout.LayoutParams(dp(activity, 32), dp(activity, 32)));
        ((LinearLayout.LayoutParams) card.getChildAt(0).getLayoutParams()).gravity = Gravity.END;
        if (!TextUtils.isEmpty(current.getImageUrl())) {
            ImageView image = new SquareImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            loadImage(activity, current, image);
            if (current.getMessageType() == AppMessage.TYPE_IMAGE) {
                image.setOnClickListener(view -> click());
            }
        }
        if (current.getMessageType() == AppMessage.TYPE_CARD) {
            addTexts(activity, card, current);
            Button action = new Button(activity);
            action.setText(android.R.string.ok);
            action.setOnClickListener(view -> click());
            card.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return card;
    }

    private View banner(Activity activity, AppMessage current) {
        LinearLayout banner = panel(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        addTexts(activity, texts, current);
        banner.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        banner.addView(closeButton(activity), new LinearLayout.LayoutParams(dp(activity, 32), dp(activity, 32)));
        texts.setOnClickListener(view -> click());
        return banner;
    }

    private LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);
        return panel;
    }

    private void addTexts(Context context, LinearLayout parent, AppMessage current) {
        if (!TextUtils.isEmpty(current.getTitle())) {
            TextView title = new TextView(context);
            title.setText(current.getTitle());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            parent.addView(title);
        }
        if (!TextUtils.isEmpty(current.getBody())) {
            TextView body = new TextView(context);
            body.setText(current.getBody());
            body.setTextColor(Color.DKGRAY);
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            parent.addView(body);
        }
    }

    private View closeButton(Context context) {
        ImageButton close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setContentDescription(context.getString(android.R.string.cancel));
        close.setOnClickListener(view -> dismiss(DismissType.CLOSE_BUTTON));
        return close;
    }

    private void loadImage(Activity activity, final AppMessage current, ImageView image) {
        if (picasso == null) {
            picasso = new Picasso.Builder(activity.getApplicationContext()).build();
        }
        File cached = ResourceCache.getInstance().getCachedFile(current.getImageUrl());
        RequestCreator request = cached != null ? picasso.load(cached)
            : picasso.load(ResourceCache.resolve(current.getImageUrl()));
        request = current.getMessageType() == AppMessage.TYPE_IMAGE
            ? request.transform(new RoundedCornerTransformation(true))
            : request.transform(new ImageViewTransformation(image));
        final AGConnectAppMessagingCallback currentCallback = callback;
        request.into(image, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                Logger.w(TAG, "image of message " + current.getId() + " not loaded");
                if (currentCallback != null) {
                    currentCallback.onMessageError(current);
                }
            }
        });
    }

    private void click() {
        AppMessage current = message;
        Activity activity = boundActivity.get();
        if (current == null) {
            return;
        }
        callback.onMessageClick(current);
        if (activity != null && !TextUtils.isEmpty(current.getActionUrl())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ResourceCache.resolve(current.getActionUrl()))));
            } catch (ActivityNotFoundException e) {
                Logger.w(TAG, "nothing opens the action of message " + current.getId());
            }
        }
        dismiss(DismissType.CLICK);
    }

    private void dismiss(DismissType type) {
        AppMessage current = message;
        AGConnectAppMessagingCallback currentCallback = callback;
        removeView();
        message = null;
        callback = null;
        if (current != null && currentCallback != null) {
            currentCallback.onMessageDismiss(current, type);
        }
    }

    private void removeView() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics());
    }
}
