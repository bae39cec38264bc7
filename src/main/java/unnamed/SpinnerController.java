package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appmarket.framework.widget.spinner.TitleSpinner;
import com.huawei.appmarket.support.widget.title.spinner.SpinnerTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the spinners of a {@link SpinnerTitle} from their spinner infos: the item names, the
 * selected item and the listener that reports a new choice. A spinner without items is hidden.
 */
public class SpinnerController {

    private static final String TAG = "SpinnerController";

    private final Context context;

    private final SpinnerTitle spinnerTitle;

    private ReselectListener reselectListener;

    public SpinnerController(Context context, SpinnerTitle spinnerTitle) {
        this.context = context;
        this.spinnerTitle = spinnerTitle;
    }

    /**
     * Sets up every spinner of the title; false when the title has no spinner with items.
     */
    public boolean init() {
        if (spinnerTitle == null || spinnerTitle.isSpinnerMapEmpty()) {
            Logger2.warn(TAG, "init, no spinners");
            return false;
        }
        boolean anyShown = false;
        for (SpinnerHolder holder : spinnerTitle.getSpinnerControls()) {
            anyShown |= bind(holder, holder == null ? null : holder.getSpinnerInfo());
        }
        spinnerTitle.adjustLayout();
        return anyShown;
    }

    /**
     * Shows new items in the spinner stored under key.
     */
    public void updateSpinnerInfo(SpinnerInfo spinnerInfo, String key) {
        SpinnerHolder holder = spinnerTitle == null ? null : spinnerTitle.getSpinnerItemControl(key);
        if (holder == null) {
            Logger2.warn(TAG, "updateSpinnerInfo, no spinner for " + key);
            return;
        }
        holder.spinnerInfo = spinnerInfo;
        bind(holder, spinnerInfo);
        spinnerTitle.adjustLayout();
    }

    public void setReselectListener(ReselectListener listener) {
        this.reselectListener = listener;
        if (spinnerTitle == null || spinnerTitle.isSpinnerMapEmpty()) {
            return;
        }
        for (SpinnerHolder holder : spinnerTitle.getSpinnerControls()) {
            if (holder != null && holder.getDropdownListener() != null) {
                holder.getDropdownListener().setListener(listener);
            }
        }
    }

    private boolean bind(SpinnerHolder holder, SpinnerInfo info) {
        if (holder == null || holder.getSpinner() == null) {
            return false;
        }
        TitleSpinner spinner = holder.getSpinner();
        if (SpinnerInfo.isSpinnerInfoEmpty(info)) {
            spinner.setVisibility(View.GONE);
            return false;
        }
        List<String> names = new ArrayList<>();
        for (SpinnerItem item : info.getSpinnerList()) {
            names.add(item == null ? "" : item.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int selected = info.selectedItemIndex;
        if (selected < 0 || selected >= names.size()) {
            selected = 0;
            info.selectedItemIndex = 0;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        SpinnerEventController eventController =
            new SpinnerEventController(activity, spinnerTitle, info, reselectListener);
        holder.setDropdownListener(eventController);
        spinner.setSpinnerEventListener(eventController);
        spinner.setSelection(selected, false);
        spinner.setOnItemSelectedListener(eventController);
        spinner.setVisibility(View.VISIBLE);
        if (holder.getSelectionCallback() != null) {
            holder.getSelectionCallback().onSelected(info, selected);
        }
        return true;
    }
}
