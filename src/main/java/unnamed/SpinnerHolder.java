/*
 * Bundles a TitleSpinner with its SpinnerInfo data, both given at construction, plus a
 * SelectionCallback and a SpinnerEventController that are set later and stay null until then. The
 * fields are public as well as exposed through getters, and nothing here invokes the callbacks.
 */
package unnamed;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appmarket.framework.widget.spinner.TitleSpinner;

/**
 * 下拉框持有类
 */
public class SpinnerHolder {

    /**
     * spinner对象
     */
    public TitleSpinner spinner;

    /**
     * spinner数据类
     */
    public SpinnerInfo spinnerInfo;

    public SelectionCallback selectionCallback;

    public SpinnerEventController dropdownListener;

    public SpinnerHolder(TitleSpinner spinner, SpinnerInfo spinnerInfo) {
        this.spinner = spinner;
        this.spinnerInfo = spinnerInfo;
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public SelectionCallback getSelectionCallback() {
        return selectionCallback;
    }

    public SpinnerInfo getSpinnerInfo() {
        return spinnerInfo;
    }

    public TitleSpinner getSpinner() {
        return spinner;
    }

    // 弹出事件控制器
    public void setDropdownListener(SpinnerEventController dropdownListener) {
        this.dropdownListener = dropdownListener;
    }

    public SpinnerEventController getDropdownListener() {
        return dropdownListener;
    }
}
