/*
 * Manages two draggable floating buttons on an activity's content view, a visual one and a preview
 * one, and the ControlDialog each opens on tap. Adding a button loads the status bar and screen
 * heights, then posts a task to the content view. layoutButton records buttonSize, and
 * getClampedTop uses all three values to keep the button vertically on screen, both when it is
 * placed and while it is dragged. Dialog references and showing flags are static, so every
 * activity sees the same state. Show methods set that state, and dismiss methods and
 * DefaultDismissListener reset it.
 */
package com.huawei.hms.dtm.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.dtm.core.util.ViewUtils;

public class ButtonPositioner {
    /**
     * Stays zero until loadStatusBarHeight reads a positive value; while it is zero, the clamp's
     * upper limit is 0.
     */
    public static int statusBarHeight;

    public static int screenHeight;

    /**
     * Set by layoutButton; before any layout it is zero, so the bottom check then limits only the
     * top edge.
     */
    public static int buttonSize;

    /**
     * One listener serves both dialogs and tells them apart by comparing against visualDialog.
     */
    public static DefaultDismissListener defaultListener = new DefaultDismissListener();

    public static class DefaultDismissListener implements DismissCallback {
        /**
         * Identity check: only the dialog currently held in visualDialog updates the visual state.
         * Any other dialog, including one no longer held there, updates the preview state. In both
         * branches the status becomes the showing flag and the reference is cleared.
         */
        @Override
        public void onDialogDismissed(ControlDialog dialog, boolean status) {
            if (dialog == getVisualDialog()) {
                setVisualShowing(status);
                setVisualDialog(null);
            } else {
                setPreviewShowing(status);
                setPreviewDialog(null);
            }
        }
    }

    public static ControlDialog visualDialog = null;

    public static boolean visualShowing = true;

    public static boolean visualDismissed = false;

    public static ControlDialog previewDialog = null;

    public static boolean previewShowing = true;

    public static boolean previewDismissed = false;

    /**
     * Drags the button it is attached to inside the visible area of targetView, and treats a
     * near-stationary press as a tap that opens the dialog chosen by actionType.
     */
    public static class DragTouchListener implements View.OnTouchListener {
        public int downRawX = 0;
        public int downRawY = 0;
        /**
         * The gap between the finger and the button's left/top edge at press time, so the button
         * does not jump under the finger. Example: a press at raw x 300 on a button whose left
         * edge is 250 gives an offset of 50; moving to 320 yields leftMargin 270.
         */
        public int offsetX = 0;
        public int offsetY = 0;
        public int buttonWidth;
        public int buttonHeight;
        /**
         * moveBounds is the candidate button rectangle during a move; visibleBounds is recaptured
         * from targetView on every press.
         */
        public Rect moveBounds = new Rect();
        public Rect visibleBounds = new Rect();
        // 0 opens the visual dialog on tap, 1 the preview dialog
        public int actionType;
        public View targetView;
        public Activity hostActivity;

        public DragTouchListener(Activity activity, View view, int type) {
            this.targetView = view;
            this.hostActivity = activity;
            this.actionType = type;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downRawX = (int) event.getRawX();
                    this.downRawY = (int) event.getRawY();
                    this.offsetX = this.downRawX - view.getLeft();
                    this.offsetY = this.downRawY - view.getTop();
                    this.buttonWidth = view.getWidth();
                    this.buttonHeight = view.getHeight();
                    this.targetView.getLocalVisibleRect(this.visibleBounds);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int leftMargin = (int) event.getRawX() - this.offsetX;
                    int topMargin = (int) event.getRawY() - this.offsetY;
                    this.moveBounds.left = leftMargin;
                    this.moveBounds.top = topMargin;
                    this.moveBounds.right = this.moveBounds.left + this.buttonWidth;
                    this.moveBounds.bottom = this.moveBounds.top + this.buttonHeight;
                    // The move is applied only if the whole button stays inside visibleBounds;
                    // otherwise the button keeps its last position. An empty visibleBounds
                    // contains nothing, so the button then cannot move.
                    if (this.visibleBounds.contains(this.moveBounds)) {
                        // The cast needs margin-based layout params, such as the FrameLayout
                        // params that layoutButton sets.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        params.leftMargin = leftMargin;
                        // Only the top margin is clamped again; the left margin relies on the
                        // containment check alone.
                        params.topMargin = getClampedTop(topMargin);
                        view.setLayoutParams(params);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 3 px of the press on both axes counts as a tap. For
                    // example, a 2 px wobble opens the dialog and a 5 px drag does not.
                    if (!isTap(this.downRawX, event.getRawX(), this.downRawY, event.getRawY())) {
                        break;
                    }
                    if (this.actionType == 0) {
                        startVisual(this.hostActivity);
                    } else if (this.actionType == 1) {
                        startPreview(this.hostActivity);
                    }
                    break;
            }
            // Returning true for ACTION_DOWN is what lets the view receive the following MOVE and
            // UP events.
            return true;
        }

        /**
         * The comparison is strictly greater than, so a difference of exactly 3 px still counts as
         * a tap.
         */
        private boolean isTap(float aX, float dX, float aY, float dY) {
            if (Math.abs(aX - dX) > 3.0f || Math.abs(aY - dY) > 3.0f) {
                return false;
            }
            return true;
        }

    }

    /**
     * Does nothing without a content view; runOnUiThread lets callers use it from any thread.
     */
    public static void refreshButtonLayout(Activity activity) {
        ViewGroup content = (ViewGroup) ViewUtils.getContentView(activity);
        if (content == null) {
            return;
        }
        activity.runOnUiThread(new ButtonRefreshTask(content));
    }

    /**
     * Wraps the current callback, or null if there is none. An existing wrapper is left alone, so
     * repeated calls do not nest wrappers.
     */
    public static void wrapWindowCallback(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        if (null == callback) {
            window.setCallback(new WindowCallbackWrapper(null));
        } else if (!(callback instanceof WindowCallbackWrapper)) {
            window.setCallback(new WindowCallbackWrapper(callback));
        }
    }

    /**
     * Unwraps only when the current callback is a WindowCallbackWrapper; a callback installed by
     * other code stays in place.
     */
    public static void restoreWindowCallback(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        if (callback instanceof WindowCallbackWrapper) {
            window.setCallback(((WindowCallbackWrapper) callback).getOriginalCallback());
        }
    }

    /**
     * The dialog is dismissed even when the content view or the button is missing.
     */
    public static void removeVisualButton(Activity activity) {
        ViewGroup content = (ViewGroup) ViewUtils.getContentView(activity);
        if (content != null) {
            View view = getVisualButton(content);
            if (view != null) {
                content.removeView(view);
            }
        }
        dismissVisualDialog();
    }

    /**
     * The heights are loaded synchronously before the task is posted, so clamping has current
     * values when the task runs.
     */
    public static void addPreviewButton(Activity activity) {
        ViewGroup content = (ViewGroup) ViewUtils.getContentView(activity);
        if (content == null) {
            return;
        }
        loadStatusBarHeight(activity);
        loadScreenHeight(activity);
        content.post(new PreviewButtonTask(content, activity));
    }

    public static void bindPreviewListener(Activity activity, ImageView imageView) {
        attachPreviewTouch(activity, imageView);
    }

    public static void positionButton(Activity activity, ViewGroup container, ImageView imageView) {
        layoutButton(activity, container, imageView);
    }

    /**
     * The button side is 78 dp rounded to pixels, placed one sixth across and five sixths down the
     * free space. Example: density 3.0 gives 234 px, and in a 1080 x 2000 container the left
     * margin is (1080 - 234) / 6 = 141 and the top is (2000 - 234) * 5 / 6 = 1471 before clamping.
     * A container of size 0 gives negative margins, and the top is then raised to statusBarHeight.
     */
    public static void layoutButton(Activity activity, ViewGroup container, ImageView imageView) {
        int leftBoundary = container.getWidth();
        int topBoundary = container.getHeight();
        int currentButtonSize = (int) (78 * activity.getResources().getDisplayMetrics().density + 0.5f);
        buttonSize = currentButtonSize;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(currentButtonSize, currentButtonSize);
        params.leftMargin = (leftBoundary - currentButtonSize) / 6;
        int adjustedTop = (topBoundary - currentButtonSize) * 5 / 6;
        params.topMargin = clampTopMargin(adjustedTop);
        imageView.setLayoutParams(params);
    }

    public static void startPreview(Activity activity) {
        showPreviewDialog(activity);
    }

    public static boolean isVisualDismissed() {
        return visualDismissed;
    }

    public static boolean isVisualShowing() {
        return visualShowing;
    }

    public static boolean isPreviewShowing() {
        return previewShowing;
    }

    public static ControlDialog setPreviewDialog(ControlDialog dialog) {
        previewDialog = dialog;
        return previewDialog;
    }

    public static View getPreviewButton(ViewGroup container) {
        return findPreviewButton(container);
    }

    public static void closePreviewDialog() {
        dismissPreviewDialog();
    }

    /**
     * Clears the showing flag before dismissing. Unlike dismissVisualDialog, it keeps the
     * reference, which is cleared only through setPreviewDialog.
     */
    public static void dismissPreviewDialog() {
        if (null != previewDialog) {
            previewShowing = false;
            previewDialog.dismiss();
        }
    }

    /**
     * A new type-1 dialog replaces previewDialog before the session check. Without a session that
     * dialog is not shown and the flags keep their old values.
     */
    public static void showPreviewDialog(Activity activity) {
        previewDialog = ControlDialog.newInstance(1);
        if (SessionHolder.getSession() != null) {
            previewDialog.setDismissCallback(defaultListener);
            previewDialog.show(activity.getFragmentManager(), "previewDialog");
            previewShowing = true;
            previewDismissed = false;
        }
    }

    /**
     * The drag bounds come from the button's parent, which must be a View; type 1 makes a tap open
     * the preview dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void attachPreviewTouch(Activity activity, ImageView imageView) {
        View parent = (View) imageView.getParent();
        imageView.setOnTouchListener(new DragTouchListener(activity, parent, 1));
    }

    public static View findPreviewButton(ViewGroup container) {
        return container.findViewById(R.id.dtm_preview_control_button_id);
    }

    // Keeps the button below the status bar and inside the screen height
    public static int getClampedTop(int desiredTop) {
        // Example with statusBarHeight 72, screenHeight 2000 and buttonSize 234: 10 becomes 72,
        // and 1900 would put the bottom at 2134, past 2072, so it becomes 1838. The bottom rule
        // runs last, so it wins when the two limits conflict.
        int topBoundary = statusBarHeight;
        int topWithOffset = statusBarHeight + screenHeight;
        if (desiredTop < topBoundary) {
            desiredTop = topBoundary;
        }
        int resultBottom = desiredTop + buttonSize;
        if (resultBottom > topWithOffset) {
            desiredTop = topWithOffset - buttonSize;
        }
        return desiredTop;
    }

    public static int clampTopMargin(int desiredTop) {
        return getClampedTop(desiredTop);
    }

    public static void startVisual(Activity activity) {
        showVisualDialog(activity);
    }

    public static void setVisualButtonVisibility(Activity activity, int visibility) {
        ViewGroup content = (ViewGroup) ViewUtils.getContentView(activity);
        if (content != null) {
            View view = getVisualButton(content);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void bindVisualListener(Activity activity, ImageView imageView) {
        attachVisualTouch(activity, imageView);
    }

    /**
     * Does nothing when no dialog is held; otherwise it clears the flag, dismisses the dialog and
     * drops the reference.
     */
    public static void dismissVisualDialog() {
        if (null != visualDialog) {
            visualShowing = false;
            visualDialog.dismiss();
            visualDialog = null;
        }
    }

    public static ControlDialog getVisualDialog() {
        return visualDialog;
    }

    /**
     * Same sequence as showPreviewDialog, using type 0 and the visual fields.
     */
    public static void showVisualDialog(Activity activity) {
        visualDialog = ControlDialog.newInstance(0);
        if (SessionHolder.getSession() != null) {
            visualDialog.setDismissCallback(defaultListener);
            visualDialog.show(activity.getFragmentManager(), "visualDialog");
            visualShowing = true;
            visualDismissed = false;
        }
    }

    /**
     * Type 0 makes a tap open the visual dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void attachVisualTouch(Activity activity, ImageView imageView) {
        View parent = (View) imageView.getParent();
        imageView.setOnTouchListener(new DragTouchListener(activity, parent, 0));
    }

    public static View getVisualButton(ViewGroup container) {
        return findVisualButton(container);
    }

    public static View findVisualButton(ViewGroup container) {
        return container.findViewById(R.id.dtm_visual_control_button_id);
    }

    public static void setVisualDismissed(boolean dismissed) {
        visualDismissed = dismissed;
    }

    public static boolean setVisualShowing(boolean showing) {
        visualShowing = showing;
        return visualShowing;
    }

    public static void setPreviewDismissed(boolean dismissed) {
        previewDismissed = dismissed;
    }

    public static boolean isPreviewDismissed() {
        return previewDismissed;
    }

    public static boolean setPreviewShowing(boolean showing) {
        previewShowing = showing;
        return previewShowing;
    }

    public static ControlDialog setVisualDialog(ControlDialog dialog) {
        visualDialog = dialog;
        return visualDialog;
    }

    public static void addVisualButton(Activity activity) {
        ViewGroup content = (ViewGroup) ViewUtils.getContentView(activity);
        if (content == null) {
            return;
        }
        loadStatusBarHeight(activity);
        loadScreenHeight(activity);
        content.post(new VisualButtonTask(content, activity));
    }

    /**
     * The lookup runs only while the cached value is not positive. If the system dimension is not
     * found, getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static void loadStatusBarHeight(Activity activity) {
        if (statusBarHeight <= 0) {
            Resources res = activity.getResources();
            int resId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = res.getDimensionPixelSize(resId);
        }
    }

    /**
     * Re-read on every call, unlike the status bar height, so a changed display height is picked
     * up on the next add.
     */
    public static void loadScreenHeight(Activity activity) {
        if (null == activity) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }


}
