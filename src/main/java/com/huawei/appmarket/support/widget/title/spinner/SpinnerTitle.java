/*
 * Title bar with a left and a right TitleSpinner, each wrapped with its SpinnerInfo in a
 * SpinnerHolder and stored under "key_left_spinner" or "key_right_spinner". createView inflates
 * the layout, builds that map and a SpinnerController over this view, and returns the view only if
 * the controller initialises, otherwise null. refresh pushes new spinner info to the controller by
 * the same keys, adjustLayout resizes a lone visible spinner, and getSelectedItems reads each
 * holder's selected entry. The map and controller exist only after createView has run with a
 * SpinnerTitleBean.
 */
package com.huawei.appmarket.support.widget.title.spinner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerBaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appmarket.framework.widget.spinner.TitleSpinner;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.DisplayUtils;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.ReselectListener;
import unnamed.SpinnerController;
import unnamed.SpinnerHolder;
import unnamed.SpinnerView;

public class SpinnerTitle extends SpinnerView {

    private SpinnerController spinnerController;

    private TitleSpinner leftSpinner;
    private TitleSpinner rightSpinner;
    /**
     * Keyed by "key_left_spinner" and "key_right_spinner"; null until createView sees a
     * SpinnerTitleBean.
     */
    private Map<String, SpinnerHolder> spinnerItemMap;

    public SpinnerTitle(Activity activity, BaseTitleBean titleBean) {
        super(activity, titleBean);
    }

    @Override
    public View createView() {
        View view = inflater.inflate(LayoutRes.hiappbase_spinner_title, null);
        // 动态计算内边距
        int maxPadding = DisplayUtils.getMaxPaddingStart(context);
        // Horizontal padding comes from the display start and end maxima; vertical padding is
        // zero.
        view.setPadding(maxPadding, 0, DisplayUtils.getMaxPaddingEnd(context), 0);
        rightSpinner = view.findViewById(IdRes2.hiappbase_category_spinnerR);
        leftSpinner = view.findViewById(IdRes2.hiappbase_category_spinnerL);
        leftSpinner.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        rightSpinner.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

        // Any other bean type leaves the map and controller null and makes createView return null.
        if (titleBean instanceof SpinnerTitleBean) {
            SpinnerTitleBean spinnerTitleBean = (SpinnerTitleBean)titleBean;
            SpinnerHolder leftSpinnerWrap = new SpinnerHolder(leftSpinner, spinnerTitleBean.getSpinnerInfoL());
            SpinnerHolder rightSpinnerWrap = new SpinnerHolder(rightSpinner, spinnerTitleBean.getSpinnerInfoR());
            spinnerItemMap = new HashMap<>();
            spinnerItemMap.put("key_left_spinner", leftSpinnerWrap);
            spinnerItemMap.put("key_right_spinner", rightSpinnerWrap);

            spinnerController = new SpinnerController(context, this);
            // If init fails the map is still built but the caller gets null instead of the view.
            if (spinnerController.init()) {
                return view;
            }
        }

        return null;
    }

    /**
     * Returns null before createView has built the map, or for a key other than the two spinner
     * keys.
     */
    public SpinnerHolder getSpinnerItemControl(String key) {
        if (spinnerItemMap == null) {
            return null;
        }

        return spinnerItemMap.get(key);
    }

    @Override
    public void refresh() {
        // Does nothing until createView has created the controller.
        if (titleBean instanceof SpinnerBaseTitleBean && spinnerController != null) {
            SpinnerTitleBean spinnerTitle = (SpinnerTitleBean)titleBean;
            spinnerController.updateSpinnerInfo(spinnerTitle.getSpinnerInfoL(), "key_left_spinner");
            spinnerController.updateSpinnerInfo(spinnerTitle.getSpinnerInfoR(), "key_right_spinner");
        }
    }

    // 只有一边显示时，layout要特殊处理一下
    @Override
    public void adjustLayout() {
        // A spinner that was never found counts as not visible.
        boolean isLeftExist = leftSpinner != null && leftSpinner.getVisibility() == View.VISIBLE;
        boolean isRightExist = rightSpinner != null && rightSpinner.getVisibility() == View.VISIBLE;
        // Only a single visible spinner gets wrap_content in both dimensions; when both or neither
        // are visible the layout params stay untouched.
        if (isLeftExist && !isRightExist) {
            ViewGroup.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            leftSpinner.setLayoutParams(params);
        } else if (!isLeftExist && isRightExist) {
            ViewGroup.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            rightSpinner.setLayoutParams(params);
        }
    }

    /**
     * Skips null holders and empty spinner info, and omits a side whose selectedItemIndex is not
     * below the list size (index 2 in a 2-item list is dropped). The map can be empty; null means
     * createView never built the holders.
     */
    public Map<String, SpinnerItem> getSelectedItems() {
        if (spinnerItemMap == null) {
            Logger2.error("SpinnerTitle", "error: spinnerCtrlItemMap is null");
            return null;
        }

        Map<String, SpinnerItem> selectedItem = new HashMap<>();
        for (Map.Entry<String, SpinnerHolder> entry : spinnerItemMap.entrySet()) {
            if (entry.getValue() != null && !SpinnerInfo.isSpinnerInfoEmpty(entry.getValue().getSpinnerInfo())) {
                SpinnerInfo spinnerInfo = entry.getValue().getSpinnerInfo();
                int index = spinnerInfo.selectedItemIndex;
                if (index < spinnerInfo.getSpinnerList().size()) {
                    selectedItem.put(entry.getKey(), spinnerInfo.getSpinnerList().get(index));
                }
            }
        }
        return selectedItem;
    }

    public Collection<SpinnerHolder> getSpinnerControls() {
        return spinnerItemMap.values();
    }

    /**
     * True when the map was never built or holds no entries.
     */
    public boolean isSpinnerMapEmpty() {
        return (spinnerItemMap == null || spinnerItemMap.values().isEmpty());
    }

    @Override
    public void setReselectListener(ReselectListener listener) {
        super.setReselectListener(listener);
        spinnerController.setReselectListener(listener);
    }

    @Override
    public String getTitleTag() {
        return "only_spinner_title";
    }
}
