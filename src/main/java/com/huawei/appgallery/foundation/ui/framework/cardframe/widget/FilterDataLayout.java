/*
 * Shows a labelled on/off switch for a page's data filter and keeps it in step with the filter
 * value, a JSON copy cached in FlagStore, and other layouts registered with SwitchDispatcher.
 * bindFilterData hides the row unless the views and a complete switch are present; otherwise it
 * shows the row, registers it under a per-instance key and sets the switch from the current value.
 * A user press goes through FilterSwitchListener, which flips throttled or offline toggles back.
 * When a DataFilterListener is set, the listener instead writes the on- or off-value, reports the
 * click, caches the switch and dispatches it. onFilterSwitchChanged rebinds the row from a given
 * switch and notifies the DataFilterListener, and onDetach removes the registration.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtil;
import unnamed.ClickThrottle;
import unnamed.DataFilterListener;
import unnamed.DataFilterObserver;
import unnamed.DataFilterSource;
import unnamed.DisplayUtil2;
import unnamed.DisplayUtils;
import unnamed.FilterDataCallback;
import unnamed.FlagStore;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.StringIds;
import unnamed.SwitchDispatcher;
import unnamed.AnalyticsReporter;

public class FilterDataLayout extends LinearLayout implements DataFilterSource, FilterDataCallback, DataFilterObserver {

    public LayoutInflater inflater;
    public View view;
    public TextView filterTextView;
    public HwSwitch filterSwitch;
    /**
     * Set only by setFilterData. A user press rewrites its value in place before storing and
     * dispatching it, while rebinding from another switch leaves this field as it was.
     */
    public BaseDetailResponse.DataFilterSwitch dataFilterSwitch;
    public DataFilterListener dataFilterListener;
    /**
     * Context given to initView; the listener uses it for analytics, while the network check and
     * toast use getContext().
     */
    public Context context;

    public FilterDataLayout(Context context) {
        super(context);
        initView(context);
    }

    public FilterDataLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public FilterDataLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    @Override
    public void setDataFilterListener(DataFilterListener dataFilterListener) {
        this.dataFilterListener = dataFilterListener;
    }

    @Override
    public void setFilterData(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
        bindFilterData(dataFilterSwitch);
    }

    /**
     * Forwards only a real change, so repeated binds with the same state make no extra
     * LinearLayout.setVisibility call.
     */
    @Override
    public void setVisibility(int i) {
        if (getVisibility() != i) {
            super.setVisibility(i);
        }
    }

    public static void storeFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        saveFilterSwitch(dataFilterSwitch);
    }

    /**
     * Builds the row only once per instance, guarded by the view field; all three constructors
     * call it. The row is inflated without a parent and then added as a child of this layout.
     */
    public final void initView(Context context) {
        this.context = context;
        if (this.view == null) {
            this.inflater = LayoutInflater.from(getContext());
            this.view = this.inflater.inflate(LayoutRes.hiappbase_layout_filter_data, null);
            DisplayUtils.applyExtraPadding(this.view);
            this.filterTextView = (TextView) this.view.findViewById(IdRes2.hiappbase_filter_textview_id);
            this.filterSwitch = (HwSwitch) this.view.findViewById(IdRes2.hiappbase_filter_switch_id);
            // Installed here so presses work before any data is bound; bindFilterData later
            // replaces it with a fresh listener.
            this.filterSwitch.setOnCheckedChangeListener(new FilterSwitchListener(this));
            addView(this.view);
        }
    }

    /**
     * Hides the row when the views or the switch data are missing or invalid.
     * Otherwise it shows the row, registers this layout for dispatched
     * changes, and syncs the label and the switch.
     */
    public final void bindFilterData(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        if (this.filterTextView == null || this.filterSwitch == null || dataFilterSwitch == null || !dataFilterSwitch.isComplete()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Registered on every successful bind under a key tied to this instance; onDetach or
        // unregisterObserver must remove it.
        SwitchDispatcher.getInstance().registerObserver(getObserverKey(), this);
        this.filterTextView.setText(dataFilterSwitch.getName());
        // Detach the listener so restoring the checked state is not treated as a user toggle
        this.filterSwitch.setOnCheckedChangeListener(null);
        // Checked only when the current value equals the on-value: with on-value "1", value "1"
        // shows checked, and "0" or null shows unchecked.
        this.filterSwitch.setChecked(dataFilterSwitch.getOnvalue().equals(dataFilterSwitch.getValue()));
        this.filterSwitch.setOnCheckedChangeListener(new FilterSwitchListener(this));
    }

    private String getObserverKey() {
        // Key is "refresh" plus hashCode(), e.g. a hash of 12345 gives "refresh12345", so
        // registering and unregistering match only for the same instance.
        return "refresh" + hashCode();
    }

    public final void applyFilterData(BaseDetailResponse.DataFilterSwitch filterSwitch) {
        bindFilterData(filterSwitch);
        // Called with no null check, so setDataFilterListener must run before any switch change
        // reaches this layout.
        this.dataFilterListener.onDataFilterChanged(filterSwitch);
    }

    @Override
    public void onFilterSwitchChanged(BaseDetailResponse.DataFilterSwitch filterSwitch) {
        applyFilterData(filterSwitch);
    }

    public void unregisterObserver() {
        SwitchDispatcher.getInstance().unregisterObserver(getObserverKey());
    }

    public void onDetach() {
        unregisterObserver();
    }

    public static void saveFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        // Null, incomplete or empty-value switches are ignored, leaving any earlier cache entry in
        // place.
        if (dataFilterSwitch == null || !dataFilterSwitch.isComplete() || TextUtils.isEmpty(dataFilterSwitch.getValue())) {
            return;
        }
        try {
            // One fixed key holds the whole switch as JSON, so every instance and page shares a
            // single cached filter; a serialization failure is only logged.
            FlagStore.getInstance().putString(getFilterKey(), dataFilterSwitch.toJson());
        } catch (IllegalAccessException e) {
            Logger2.d("FilterDataLayout", "saveFilterString, IllegalAccessException!");
        }
    }

    public static String getFilterKey() {
        return "filterValue_key";
    }

    public static String getCacheFilterString() {
        // Returns "" when nothing has been stored.
        return FlagStore.getInstance().getString(getFilterKey(), "");
    }

    /**
     * Copies the cached switch value onto the given switch and saves it again.
     */
    public static void applyCachedFilter(BaseDetailResponse.DataFilterSwitch filterSwitch) {
        // Nothing happens when the cache holds no complete switch or the argument is null. Other
        // fields of the given switch keep their own values, and the save still skips it if it is
        // incomplete.
        BaseDetailResponse.DataFilterSwitch cacheFilterSwitch = getCacheFilterSwitch();
        if (cacheFilterSwitch == null || filterSwitch == null) {
            return;
        }
        filterSwitch.setValue(cacheFilterSwitch.getValue());
        saveFilterSwitch(filterSwitch);
    }

    public static BaseDetailResponse.DataFilterSwitch getCacheFilterSwitch() {
        // Stays null when the cache is empty, parsing or fromJson fails, or the parsed switch is
        // incomplete; failures are only logged.
        BaseDetailResponse.DataFilterSwitch cacheFilterSwitch = null;
        String cacheFilterString = getCacheFilterString();
        if (!TextUtils.isEmpty(cacheFilterString)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheFilterString);
                BaseDetailResponse.DataFilterSwitch dataFilterSwitch = new BaseDetailResponse.DataFilterSwitch();
                dataFilterSwitch.fromJson(jsonObject);
                if (dataFilterSwitch.isComplete()) {
                    cacheFilterSwitch = dataFilterSwitch;
                }
            } catch (JSONException e) {
                Logger2.d("FilterDataLayout", "getCacheFilterSwitch, JSONException!");
            } catch (InstantiationException e) {
                Logger2.d("FilterDataLayout", "getCacheFilterSwitch, InstantiationException!");
            } catch (ClassNotFoundException | IllegalAccessException e) {
                Logger2.d("FilterDataLayout", "getCacheFilterSwitch, ClassNotFoundException!");
            }
        }
        return cacheFilterSwitch;
    }

    /**
     * Holds the layout only through a weak reference, so the switch's listener does not keep the
     * layout reachable.
     */
    public static class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
        public WeakReference<FilterDataLayout> layoutRef;

        public FilterSwitchListener(FilterDataLayout filterDataLayout) {
            this.layoutRef = new WeakReference<>(filterDataLayout);
        }

        /**
         * Builds an insertion-ordered map of the switch value, name, para and the service type of
         * the context's activity for the click event.
         */
        public final LinkedHashMap<String, String> buildReportParams(Context context, BaseDetailResponse.DataFilterSwitch filterSwitch) {
            LinkedHashMap<String, String> pairs = new LinkedHashMap<>();
            pairs.put("switchval", filterSwitch.getValue());
            pairs.put("name", filterSwitch.getName());
            pairs.put("para", filterSwitch.getPara());
            pairs.put("service_type", String.valueOf(DisplayUtil2.getServiceType(ActivityUtil.getActivity(context))));
            return pairs;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Acts only while the button reports pressed; checked changes made with no press are
            // ignored.
            if (compoundButton.isPressed()) {
                if (!ClickThrottle.isClickIntervalOk()) {
                    // Too soon after the previous click: flip the switch back so it still shows
                    // the unchanged filter.
                    compoundButton.setChecked(!isChecked);

                } else if (this.layoutRef != null && this.layoutRef.get() != null) {
                    FilterDataLayout filterDataLayout = this.layoutRef.get();
                    if (filterDataLayout == null) {
                        Logger2.d("FilterDataLayout", "filterDataLayout == null");
                        return;
                    }

                    Context applicationContext = filterDataLayout.getContext();
                    // Offline: show a short toast and flip the switch back, leaving the value,
                    // cache and dispatch untouched.
                    if (!NetworkUtils.hasActiveNetwork(applicationContext)) {
                        if (applicationContext != null) {
                            Toast.makeText(applicationContext, applicationContext.
                                    getString(StringIds.no_available_network_prompt_toast), 0).show();
                        }
                        compoundButton.setChecked(!isChecked);
                    } else if (FilterDataLayout.getFilterSwitch(filterDataLayout) == null) {
                        Logger2.d("FilterDataLayout", "filterSwitch == null");
                    } else {
                        // Sets the new state again with this listener detached, so that setChecked
                        // does not re-enter this method.
                        FilterDataLayout.getFilterSwitch(filterDataLayout).setOnCheckedChangeListener(null);
                        compoundButton.setChecked(isChecked);
                        FilterDataLayout.getFilterSwitch(filterDataLayout).setOnCheckedChangeListener(this);

                        if (FilterDataLayout.getDataFilterListener(filterDataLayout) != null) {
                            BaseDetailResponse.DataFilterSwitch dataFilterSwitch = FilterDataLayout.getDataFilterSwitch(filterDataLayout);
                            if (dataFilterSwitch != null) {
                                // Maps the checked state onto the switch's on- or off-value, e.g.
                                // checked with on-value "1" sets value "1", then reports the
                                // click.
                                String value = null;
                                if (isChecked) {
                                    value = dataFilterSwitch.getOnvalue();
                                } else {
                                    value = dataFilterSwitch.getOffvalue();
                                }
                                dataFilterSwitch.setValue(value);
                                AnalyticsReporter.onEvent("datafilter_switchbtn_click",
                                        buildReportParams(FilterDataLayout.getLayoutContext(filterDataLayout), dataFilterSwitch));
                            }
                            // Persists the new value as the shared cache (saveFilterSwitch skips
                            // null or incomplete switches), then hands it to SwitchDispatcher for
                            // the registered layouts.
                            FilterDataLayout.storeFilterSwitch(dataFilterSwitch);
                            SwitchDispatcher.getInstance().dispatchSwitch(dataFilterSwitch);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static accessors through which the nested listener reads the layout's fields.
     */
    public static HwSwitch getFilterSwitch(FilterDataLayout fab) {
        return fab.filterSwitch;
    }

    public static DataFilterListener getDataFilterListener(FilterDataLayout fab) {
        return fab.dataFilterListener;
    }

    public static BaseDetailResponse.DataFilterSwitch getDataFilterSwitch(FilterDataLayout fab) {
        return fab.dataFilterSwitch;
    }

    public static Context getLayoutContext(FilterDataLayout fab) {
        return fab.context;
    }
}
