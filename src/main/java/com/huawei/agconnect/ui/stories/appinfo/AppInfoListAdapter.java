/*
 * Binds a list of AppAbsInfo beans to RecyclerView rows and opens VersionInfoActivity when a row
 * is tapped. Each row shows an icon, a name, a divider and up to two service-version status views.
 * onBindViewHolder checks the position and passes the row to initAppInfoHolder. That method first
 * lets dealSpecialData grey out rows whose app state is 3, 4, 6 or 7. For other rows it copies the
 * version list, folds a leading offline-review rejection into the next entry with
 * filterRejectedElement, and keeps the two newest versions through sortVersionList. The Context is
 * held weakly, one click timestamp shared by all rows throttles navigation, and hasMore reports a
 * flag that callers set with setHasMore.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.ServiceVersionInfo;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.ui.view.AppInfoStatusView;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.CommonUtils;
import unnamed.DataRangeProvider;
import unnamed.ImageLoader2;
import unnamed.ListUtils2;

public class AppInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataRangeProvider {

    public static final String TAG = "AppInfoListAdapter";

    /**
     * 两次点击跳转的最小间隔（毫秒）
     */
    public static final long FLUTTER_INTERNAL_TIME = 1500L;

    /**
     * 显示版本的上限
     */
    public static final int MAX_VERSION_SIZE = 2;

    /**
     * Alpha applied to the row arrow for apps in a special state; dealSpecialData sets it back to
     * 1 for every other state because holders are recycled.
     */
    public static final double ALPHA_38 = 0.38;

    /**
     * Held weakly so the adapter does not keep the Context alive; each use fetches it and skips
     * its work when it has been cleared.
     */
    public WeakReference<Context> contextWeakReference;

    /**
     * The caller's list itself, assigned without copying, so changes the caller makes show up on
     * the next count or bind.
     */
    public List<AppAbsInfo> versionBeanList;
    /**
     * Time of the last accepted tap, shared by all rows, so a tap on one row also blocks taps on
     * other rows for FLUTTER_INTERNAL_TIME.
     */
    public long lastTimeMillis = 0L;

    public boolean isHaveMore = true;

    public static final int RELEASED = 101;

    public static final int REJECTED_FOR_OFFLINE_REVIEW = 301;

    /**
     * Combined state written by filterRejectedElement; its digits are RELEASED followed by
     * REJECTED_FOR_OFFLINE_REVIEW, and AppInfoUtil lists it as a green state.
     */
    public static final int RELEASED_AND_REJECTED = 101301;

    /**
     * App states 3, 4, 6 and 7 make dealSpecialData show the special status view instead of
     * version statuses.
     */
    public static final int APP_TRANSFER = 3;

    public static final int APP_TRANSFERRED = 4;

    public static final int APP_CLAIMED = 6;
    public static final int APP_EXPIRED = 7;
    public static final int VERSION_COUNT = 2;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list 数据
     */
    public AppInfoListAdapter(Context context, List<AppAbsInfo> list) {

        contextWeakReference = new WeakReference<>(context);
        this.versionBeanList = list;
    }

    /**
     * Returns true when the app state is one of the four special states, after showing only the
     * special status, greying the name and arrow and removing the click listener. Returns false
     * otherwise, and also returns false without touching any view when the Context is gone.
     */
    private boolean dealSpecialData(@NonNull AppInfoItemViewHolder holder, AppAbsInfo appInfoBean) {
        Context context = contextWeakReference.get();
        if (null != context) {
            if (appInfoBean.getAppState() == APP_TRANSFER
                    || appInfoBean.getAppState() == APP_TRANSFERRED
                    || appInfoBean.getAppState() == APP_CLAIMED
                    || appInfoBean.getAppState() == APP_EXPIRED
            ) {
                holder.appInfoStatusViewSpecial.setVisibility(View.VISIBLE);
                holder.appInfoStatusViewSpecial.setSpecialStatus(appInfoBean.getAppState());
                holder.appName.setTextColor(context.getResources().getColor(R.color.appgallery_text_color_secondary));
                holder.appInfoArrow.setAlpha((float) ALPHA_38);
                holder.appInfoStatusViewFirst.setVisibility(View.GONE);
                holder.appInfoStatusViewSecond.setVisibility(View.GONE);
                // Removes the listener that initAppInfoHolder sets just before calling this
                // method, so special rows cannot be opened; that call order must be kept.
                holder.itemView.setOnClickListener(null);
                return  true;
            } else {
                // Restores the primary colour and full alpha, since a recycled holder may still
                // carry the greyed look of a special row.
                holder.appName.setTextColor(context.getResources().getColor(R.color.appgallery_text_color_primary));
                holder.appInfoArrow.setAlpha(1);
            }
        }
        return false;
    }

    /**
     * Changes the given list in place. If the first entry is REJECTED_FOR_OFFLINE_REVIEW and more
     * follow, it is removed. The next entry, if RELEASED, becomes RELEASED_AND_REJECTED. Example:
     * [301, 101] becomes [101301]. A one-entry list is kept as is. The list must not be empty,
     * because next() runs before the size check.
     */
    private void filterRejectedElement(List<ServiceVersionInfo> serviceVersionList) {
        Iterator<ServiceVersionInfo> serviceVersionIterator = serviceVersionList.iterator();
        ServiceVersionInfo serviceVersionInfo = serviceVersionIterator.next();
        if (serviceVersionList.size() == 1) {
            return;
        }
        if (serviceVersionInfo.getServiceState() == REJECTED_FOR_OFFLINE_REVIEW) {
            serviceVersionIterator.remove();
            if (serviceVersionIterator.hasNext()) {
                ServiceVersionInfo second = serviceVersionIterator.next();
                if (second.getServiceState() == RELEASED) {
                    second.setServiceState(RELEASED_AND_REJECTED);
                }
            }
        }
    }

    private void initAppInfoHolder(@NonNull AppInfoItemViewHolder holder, int position) {
        AppAbsInfo appInfoBean = versionBeanList.get(position);
        if (appInfoBean == null) {
            return;
        }
        ImageLoader2.load(holder.appIcon, appInfoBean.getAppIcon(), R.drawable.ic_default_app_icon);
        holder.appName.setText(appInfoBean.getAppName());
        List<ServiceVersionInfo> serviceVersionList = appInfoBean.getServiceVersionList();
        holder.itemView.setOnClickListener(v ->  jumpAppDetailActivity(appInfoBean, v));
        // Only the last row hides its divider; other rows set it back to visible because the
        // holder may have been used for the last row before.
        if (position == versionBeanList.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // 数据过滤
        if(dealSpecialData(holder, appInfoBean)) {
            return;
        }
        // Hides all status views when there are no versions; this guard also ensures
        // filterRejectedElement gets at least one entry.
        if (serviceVersionList == null || serviceVersionList.size() == 0) {
            holder.appInfoStatusViewFirst.setVisibility(View.GONE);
            holder.appInfoStatusViewSecond.setVisibility(View.GONE);
            holder.appInfoStatusViewSpecial.setVisibility(View.GONE);
            return;
        }
        // Copies the bean's list so the removal and in-place sort below do not change the list
        // stored in the bean.
        serviceVersionList = new ArrayList<>(serviceVersionList);

        filterRejectedElement(serviceVersionList);
        List<ServiceVersionInfo> sortList = sortVersionList(serviceVersionList);
        // Example: versions [301, 101] are filtered to [101301], so one status is shown; three
        // versions with no leading rejection are sorted newest first and the first two are shown.
        if (sortList.size() == 1) {
            ServiceVersionInfo serviceVersionInfo = sortList.get(0);
            holder.appInfoStatusViewFirst.setVisibility(View.VISIBLE);
            holder.appInfoStatusViewFirst.setStatusInfo(serviceVersionInfo, false);
            // Every branch sets all three status views because the holder may come from a row that
            // showed a different set.
            holder.appInfoStatusViewSecond.setVisibility(View.GONE);
            holder.appInfoStatusViewSpecial.setVisibility(View.GONE);
        } else if (sortList.size() == 2) {
            ServiceVersionInfo first = sortList.get(0);
            holder.appInfoStatusViewFirst.setVisibility(View.VISIBLE);
            holder.appInfoStatusViewFirst.setStatusInfo(first, true);
            ServiceVersionInfo second = sortList.get(1);
            holder.appInfoStatusViewSecond.setVisibility(View.VISIBLE);
            holder.appInfoStatusViewSecond.setStatusInfo(second, false);
            holder.appInfoStatusViewSpecial.setVisibility(View.GONE);
        } else {
            holder.appInfoStatusViewFirst.setVisibility(View.GONE);
            holder.appInfoStatusViewSecond.setVisibility(View.GONE);
            holder.appInfoStatusViewSpecial.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores a tap when CommonUtils.isInvalidClick rejects the view or when it falls within
     * FLUTTER_INTERNAL_TIME of the last accepted tap. Otherwise it reports an analytics event and
     * starts VersionInfoActivity with the bean as a Serializable extra under the key appInfoBean.
     */
    private void jumpAppDetailActivity(AppAbsInfo appInfoBean, View v) {
        if (CommonUtils.isInvalidClick(v)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a tap at 10000 ms is accepted; one at 11000 ms is dropped because it is before
        // 11500 and leaves lastTimeMillis unchanged; one at 11600 ms is accepted.
        if (currentTimeMillis < lastTimeMillis + FLUTTER_INTERNAL_TIME) {
            return;
        }
        // Stored before the Context check, so a tap made after the Context is cleared still starts
        // a new wait window.
        lastTimeMillis = currentTimeMillis;
        Context context = contextWeakReference.get();
        if (context == null) {
            return;
        }
        // Concatenating with an empty string turns the app id into its string form for the event.
        AnalyticsManager.getInstance().reportClickEvent("app_detail", appInfoBean.getAppId() + "");
        Bundle bundle = new Bundle();
        bundle.putSerializable("appInfoBean", appInfoBean);
        Intent intent = new Intent(context, VersionInfoActivity.class);
        // The extras are put on the SafeIntent wrapper, and the wrapper is what gets started.
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.putExtras(bundle);
        context.startActivity(safeIntent);
    }

    /**
     * Sorts the given list in place by update timestamp, newest first, with nulls last. The result
     * is a subList view of the first MAX_VERSION_SIZE entries and shares storage with the given
     * list. Null or empty input is returned unchanged.
     */
    private List<ServiceVersionInfo> sortVersionList(List<ServiceVersionInfo> versionBeanList) {
        if (ListUtils2.isEmpty(versionBeanList)) {
            return versionBeanList;
        }
        Collections.sort(versionBeanList, (o1, o2) -> {
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (o1.getUpdateTimestamp() == o2.getUpdateTimestamp()) {
                return 0;
            }
            return o1.getUpdateTimestamp() - o2.getUpdateTimestamp() > 0 ? -1 : 1;
        });

        return versionBeanList.size() >= MAX_VERSION_SIZE
                ? versionBeanList.subList(0, MAX_VERSION_SIZE) : versionBeanList;
    }

    @Override
    public int getItemCount() {
        if (ListUtils2.isEmpty(versionBeanList)) {
            return 0;
        } else {
            return versionBeanList.size();
        }
    }

    @Override
    public boolean hasMore() {
        return isHaveMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppInfoItemViewHolder) {
            // Skips a position at or past the current list size as well as an empty list.
            if (ListUtils2.isEmpty(versionBeanList) || position >= versionBeanList.size()) {
                return;
            }
            initAppInfoHolder((AppInfoItemViewHolder) holder, position);
        } else {
            AppLogger2.info(TAG, "holder is not support.");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every viewType; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_info_list_item, parent, false);
        return new AppInfoItemViewHolder(view);
    }

    public void setHasMore(boolean hasMore) {
        isHaveMore = hasMore;
    }

    /**
     * Looks up the row's child views once at creation, so binding only sets their contents.
     */
    public static class AppInfoItemViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public ImageView appIcon;

        public TextView appName;

        public AppInfoStatusView appInfoStatusViewFirst;

        public AppInfoStatusView appInfoStatusViewSecond;

        public AppInfoStatusView appInfoStatusViewSpecial;

        public ImageView appInfoArrow;
        public View divider;

        public AppInfoItemViewHolder(View itemView) {
            super(itemView);
            // Same view that the superclass stores as itemView, kept in this class's own field.
            this.itemView = itemView;
            appIcon = itemView.findViewById(R.id.app_info_list_icon);
            appName = itemView.findViewById(R.id.app_info_list_title);
            appInfoStatusViewFirst = itemView.findViewById(R.id.app_info_list_status_1);
            appInfoStatusViewSecond = itemView.findViewById(R.id.app_info_list_status_2);
            appInfoStatusViewSpecial = itemView.findViewById(R.id.app_info_list_status_3);
            appInfoArrow = itemView.findViewById(R.id.app_info_arrow);
            divider = itemView.findViewById(R.id.app_info_list_divider);
        }
    }
}
