/*
 * Reacts to item selections in a spinner in the title bar and reports analytics events for the
 * spinner. A spinner fires a selection during setup, so the initialized flag starts true and makes
 * onItemSelected ignore selections until reportExtendsClick clears it when the spinner is
 * expanded. After that, each selection records its index in spinnerInfo, sends a
 * spinner_item_click event and hands the title's selected items to the ReselectListener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appmarket.support.widget.title.spinner.SpinnerTitle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下拉窗口项选择触发事件管理
 */
public class SpinnerEventController implements AdapterView.OnItemSelectedListener,
        SpinnerEventListener {

    public Activity activity;

    public SpinnerInfo spinnerInfo;

    public SpinnerTitle spinnerTitle;

    public ReselectListener listener;

    /**
     * Stays true until reportExtendsClick runs, and nothing sets it back to true afterwards.
     */
    public boolean initialized = true;

    /**
     * Spinner初始化时不POST，提供避免Spinner初始就调用的问题
     */
    public SpinnerEventController(Activity activity,
            SpinnerTitle spinnerTitle, SpinnerInfo info,
            ReselectListener listener) {
        this.activity = activity;
        this.spinnerInfo = info;
        this.spinnerTitle = spinnerTitle;
        this.listener = listener;
    }

    public void setListener(ReselectListener listener) {
        this.listener = listener;
    }

    public final Map<String, SpinnerItem> getSelectedItems() {
        // A null title gives a null map, and onItemSelected passes that null on to the listener
        // unchanged.
        if (this.spinnerTitle == null) {
            Logger2.info("SpinnerEventController", "get selected spinner items error: title is null");
            return null;
        }
        return this.spinnerTitle.getSelectedItems();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position,
            long id) {
        // 避免主动Post被调用的问题
        if (null == listener) {
            Logger2.warn("SpinnerEventController",
                    "iTitleDataChangedListener is null, illegal");
            return;
        }
        if (initialized) {
            Logger2.debug("SpinnerEventController", "spinner initialization click");
            return;
        }

        String spinnerName = spinnerInfo.getSpinnerName();
        // The position indexes straight into the spinner list, with no bounds check.
        SpinnerItem spinnerItem = spinnerInfo.getSpinnerList().get(position);
        
        // 更新选项的选择状态
        spinnerInfo.selectedItemIndex = position;
        
        //  选项点击 BI 统计
        reportItemClick(position,spinnerItem,spinnerName);

        // 通知选中项变化
        listener.onTitleDataChanged(getSelectedItems());
    }

    /**
     * 下每个拉菜单选项点击的BI统计
     * @param position
     *        选项的索引值
     * @param spinnerItem
     *        每个选项的具体信息
     * @param spinnerName
     *        下拉菜单名称
     */
    public final void reportItemClick(int position, SpinnerItem spinnerItem, String spinnerName){
        // BI Log
        if (spinnerItem == null || null == spinnerItem.getName() ||
                null == spinnerItem.getPara()) {
            Logger2.warn("SpinnerEventController", "ItemBI: spinnerItem is null or empty");
            return;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("itemname", spinnerItem.getName());
        // The position is stored as decimal text: for example, 2 becomes "2".
        map.put("itemindex", Integer.valueOf(position).toString());
        map.put("name", spinnerName);
        map.put("para", spinnerItem.getPara());
        // The service type is read from the activity on each call and stored as text.
        map.put("service_type",
                Integer.valueOf(DisplayUtil2.getServiceType(activity)).toString());
        Logger2.info("SpinnerEventController",  "spinner item click BI :" + map.size()+
                ", map: " + map.toString());
        AnalyticsReporter.onEvent("spinner_item_click", map);
    }

    @Override
    public void reportExtendsClick() {
        // The flag is cleared first, before any early return, so any later selection counts as a
        // user choice.
        initialized = false;

        if (null == spinnerInfo) {
            Logger2.info("SpinnerEventController",  "extendsBIClick error, spinner info is null");
            return;
        }

        // 展开的spinner窗口第一次显示时打的BI
        String splabel = spinnerInfo.getSpinnerName();
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("name", splabel);
        // The name is already in the map, but for an empty spinner the method returns here without
        // sending any event.
        if (SpinnerInfo.isSpinnerInfoEmpty(spinnerInfo)) {
            Logger2.warn("SpinnerEventController", "extendsBI: the spinner info is null or empty!");
            return;
        }
        
        // 下拉列表第一个类型的para字段为spinner 对应的type的para
        String para = spinnerInfo.getSpinnerList().get(0).getPara();
        map.put("para", para);
        map.put("service_type",
                Integer.valueOf(DisplayUtil2.getServiceType(activity)).toString());
        Logger2.info("SpinnerEventController", "spinner extends click BI :" + map.size()+
                ", map: " + map.toString());
        // Only this path sends spinner_click; each early return above skips it.
        AnalyticsReporter.onEvent("spinner_click", map);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
        // 不需要处理
    }
}
