package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The list that a full-screen video's speed or resolution button opens above the bottom bar: one
 * row per choice, the current one marked. Picking a row closes the list and tells the listener;
 * closing it any other way (outside touch, back) counts as a cancel.
 * <p>
 * Type 1 lists the play speeds ({@link #getSpeedNames()}, {@link #getSpeedValues()}, same order);
 * type 0 lists resolutions, of which the controller has none to offer yet, so it doesn't open.
 */
public class SelectPopup {

    public static final int TYPE_RESOLUTION = 0;
    public static final int TYPE_SPEED = 1;

    private static final String TAG = "SelectPopup";

    private static final String[] SPEED_NAMES = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
    private static final Float[] SPEED_VALUES = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * The index of normal speed (1.0x) in the speed lists.
     */
    private static final int NORMAL_SPEED_INDEX = 2;

    private static final int SELECTED_COLOR = 0xFF007DFF;
    private static final int BACKGROUND_COLOR = 0xCC000000;

    private final Context context;
    private final View anchor;
    private PopupWindow popupWindow;
    private int popupType = TYPE_RESOLUTION;
    private int selectedIndex = -1;
    private boolean itemPicked;
    private SpeedSelectListener speedSelectListener;
    private ResolutionSelectListener resolutionSelectListener;

    public SelectPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    /**
     * The speed names, in the order of {@link #getSpeedValues()}.
     */
    public static String[] getSpeedNames() {
        return SPEED_NAMES.clone();
    }

    public static Float[] getSpeedValues() {
        return SPEED_VALUES.clone();
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    /**
     * The row marked as current before anything is picked.
     */
    public void setDefaultIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSpeedSelectListener(SpeedSelectListener listener) {
        this.speedSelectListener = listener;
    }

    public void setResolutionSelectListener(ResolutionSelectListener listener) {
        this.resolutionSelectListener = listener;
    }

    private String[] getItems() {
        return popupType == TYPE_SPEED ? SPEED_NAMES : new String[0];
    }

    private int getCurrentIndex() {
        if (selectedIndex >= 0) {
            return selectedIndex;
        }
        return popupType == TYPE_SPEED ? NORMAL_SPEED_INDEX : 0;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Opens the list above the end of the anchor. Nothing opens without choices, without a
     * context, or while the anchor isn't in a window.
     */
    public void show() {
        String[] items = getItems();
        if (context == null || anchor == null || items.length == 0 || anchor.getWindowToken() == null) {
            VideoLogger.i(TAG, "nothing to show");
            return;
        }
        if (isShowing()) {
            return;
        }
        itemPicked = false;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(BACKGROUND_COLOR);
        int padding = dp(8);
        list.setPadding(padding, padding, padding, padding);
        int current = getCurrentIndex();
        for (int i = 0; i < items.length; i++) {
            list.addView(createRow(items[i], i, i == current));
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, dp(16), anchor.getHeight());
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    private TextView createRow(String text, final int index, boolean selected) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(selected ? SELECTED_COLOR : Color.WHITE);
        row.setGravity(Gravity.CENTER);
        row.setMinWidth(dp(72));
        row.setPadding(dp(16), dp(10), dp(16), dp(10));
        row.setSelected(selected);
        row.setOnClickListener(view -> onItemClicked(index));
        return row;
    }

    private void onItemClicked(int index) {
        int oldIndex = getCurrentIndex();
        selectedIndex = index;
        itemPicked = true;
        if (popupType == TYPE_SPEED && speedSelectListener != null && oldIndex != index) {
            speedSelectListener.onSpeedSelected(oldIndex, index);
        }
        dismiss();
    }

    private void onPopupDismissed() {
        popupWindow = null;
        if (popupType == TYPE_RESOLUTION && resolutionSelectListener != null) {
            if (itemPicked) {
                resolutionSelectListener.onResolutionSelected();
            } else {
                resolutionSelectListener.onCancel();
            }
            return;
        }
        if (popupType != TYPE_SPEED || speedSelectListener == null) {
            return;
        }
        if (itemPicked) {
            speedSelectListener.onDismiss();
        } else {
            speedSelectListener.onCancel();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Told about the speed list: a new speed picked (indexes into the speed lists), the list
     * closed after a pick, or closed without one.
     */
    public interface SpeedSelectListener {
        void onSpeedSelected(int oldIndex, int selectedIndex);

        void onDismiss();

        void onCancel();
    }

    /**
     * Told about the resolution list: closed without a pick, or a resolution picked.
     */
    public interface ResolutionSelectListener {
        void onCancel();

        void onResolutionSelected();
    }
}
