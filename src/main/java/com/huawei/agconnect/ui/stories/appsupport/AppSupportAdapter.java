/*
 * Feeds a RecyclerView with one row per AppSupportInfo, plus one padding row after them when
 * needEmptyView is set. getItemCount and getItemViewType decide the row kinds, and
 * onCreateViewHolder builds a bare FrameLayout for padding or inflates the service item layout.
 * onBindViewHolder then routes to initSupportCard or initEmptyCard. A service card shows localized
 * text from AppSupportInternationalParser. On tap it reports an analytics event for signed-in,
 * real-name users and opens the item's document URL in the web view activity. The padding row's
 * height comes from recyclerViewHeight and tabHeight, which callers set before that row binds.
 */
package com.huawei.agconnect.ui.stories.appsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfo;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DataRangeProvider;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * App Support交流页Adapter
 *
 */
public class AppSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DataRangeProvider {

    public static final String TAG = "AppSupportAdapter";

    /**
     * View type for a service row; getItemViewType returns it only for positions inside a
     * non-empty list.
     */
    public static final int SUPPORT_VIEW = 0;

    /**
     * View type for the padding row that fills the height left below the service rows.
     */
    public static final int EMPTY_VIEW = 1;

    /**
     * Rows are read from this list as given; the constructor stores the caller's reference without
     * copying it.
     */
    public List<AppSupportInfo> appSupportInfoList;

    /**
     * Held weakly so a row's click listener does not keep a finished activity; the click handler
     * returns early once it has been cleared.
     */
    public WeakReference<Activity> activityWeakReference;

    /**
     * Returned by hasMore; stays true until a caller passes false to setHasMore.
     */
    public boolean isHaveMore = true;

    /**
     * When true, getItemCount adds one row after the services, even when the list is null or
     * empty.
     */
    public boolean needEmptyView = false;

    /**
     * Both heights start at -1 until set; with both at -1 and an empty list the padding works out
     * to -1 - 0 - (-1) = 0.
     */
    public int recyclerViewHeight = -1;

    public int tabHeight = -1;

    /**
     * Height in pixels of one service row, read once from the dimension resource in the
     * constructor and subtracted per row when sizing the padding.
     */
    public float singleSupportItemHeight = 0F;

    /**
     * 构造函数
     *
     * @param activity        Activity
     * @param appSupportInfos 数据
     * @param isNeedEmptyView 是否需要空View
     */
    public AppSupportAdapter(Activity activity, List<AppSupportInfo> appSupportInfos, boolean isNeedEmptyView) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.appSupportInfoList = appSupportInfos;
        this.needEmptyView = isNeedEmptyView;
        singleSupportItemHeight = activity.getResources().getDimension(R.dimen.support_list_item_view);
    }

    /**
     * 检查用户信息
     *
     * @return 是否满足用户信息要求
     */
    private boolean checkAccount() {
        // Both checks must pass, signed in and real-name authenticated; the result only gates the
        // analytics event, not opening the page.
        if (!AccountUtils.isLoginSuccess()) {
            return false;
        }
        if (!AccountUtils.isRealNameAuth()) {
            return false;
        }
        return true;
    }

    /**
     * 初始化空View
     *
     * @param holder FrameLayoutHolder
     */
    private void initEmptyCard(@NonNull EmptyViewHolder holder) {
        // Null and empty lists both count as zero rows here.
        int listSize = 0;
        if (!ListUtils.isNullOrEmpty(appSupportInfoList)) {
            listSize = appSupportInfoList.size();
        }
        // Padding is the list height minus the rows and the tab bar, e.g. 1000 - 120 * 3 - 100 =
        // 540 pixels.
        float emptyViewHeight = recyclerViewHeight - singleSupportItemHeight * listSize - tabHeight;
        // Clamped to 0 once the rows overflow, e.g. 1000 - 120 * 8 - 100 = -60; a value just above
        // -1 such as -0.5 passes, and the int cast below turns it into 0.
        if (emptyViewHeight <= -1F) {
            emptyViewHeight = 0F;
        }
        // Reuses the params set in onCreateViewHolder, so only the MATCH_PARENT height is
        // replaced.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.emptyLayout.getLayoutParams();
        layoutParams.height = (int) emptyViewHeight;
        holder.emptyLayout.setLayoutParams(layoutParams);
    }

    /**
     * 刷新支持服务卡片
     *
     * @param holder   holder
     * @param position position
     */
    private void initSupportCard(@NonNull AppServiceItemViewHolder holder, int position) {
        // A position outside the list returns without binding, leaving whatever the recycled view
        // showed before.
        if (ListUtils.isNullOrEmpty(appSupportInfoList) || position >= appSupportInfoList.size()) {
            return;
        }
        AppSupportInfo appSupportInfo = appSupportInfoList.get(position);
        holder.serviceName.setText(AppSupportInternationalParser.parse(appSupportInfo.getName()));
        holder.serviceDesc.setText(AppSupportInternationalParser.parse(appSupportInfo.getShortDescription()));
        // A stored icon path is relative, so it is prefixed with the developer domain from
        // GrsManager and SERVICE_ICON_URL_PREFIX; a missing path becomes "", and the default icon
        // resource is passed to the loader.
        String iconUrl = appSupportInfo.getIconUrl();
        if (StringUtils.isNullOrEmpty(iconUrl)) {
            iconUrl = "";
        } else {
            iconUrl = GrsManager.getInstance().getDeveloperDomain() + AppSupportConst.SERVICE_ICON_URL_PREFIX + iconUrl;
        }
        ImageLoader.loadImage(holder.serviceIcon, iconUrl, R.drawable.ic_default_service_icon);
        // The listener captures this row's AppSupportInfo, so rebinding a recycled view replaces
        // it with a listener for the new item.
        holder.itemView.setOnClickListener(view -> {
            if (CommonUtils.isInvalidClick(view)) {
                return;
            }
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            if (checkAccount()) {
                // The event name always uses the English name with spaces turned into underscores,
                // e.g. "Push Kit" gives service_select_Push_Kit; parse returns "" rather than null
                // when no English text exists.
                String serviceName = AppSupportInternationalParser.parse(appSupportInfo.getName(), "EN")
                        .replaceAll(" ", "_");
                AnalyticsManager.getInstance().reportClickEvent("service_select_" + serviceName, "Service");
            }
            // With no document URL in any language the tap only logs and opens nothing.
            String supportUrl = AppSupportInternationalParser.parse(appSupportInfo.getDocumentUrl());
            if (StringUtils.isNullOrEmpty(supportUrl)) {
                AppLogger.i(TAG, "support url is empty.");
                return;
            }
            // The web view receives the localized title, the trimmed URL and UseWebTitle set to
            // false.
            SafeIntent intent = new SafeIntent(new Intent(activity, CommonWebViewActivity.class));
            intent.putExtra("TitleName", AppSupportInternationalParser.parse(appSupportInfo.getName()));
            intent.putExtra("TargetUrl", supportUrl.trim());
            intent.putExtra("UseWebTitle", false);
            activity.startActivity(intent);
        });
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the others.
        if (position == appSupportInfoList.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list adds no rows, so with needEmptyView false the RecyclerView shows nothing.
        int itemCount = 0;
        if (appSupportInfoList != null) {
            itemCount += appSupportInfoList.size();
        }
        if (needEmptyView) {
            ++itemCount;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With no services every position is the padding row; otherwise only positions past the
        // last service are.
        if (ListUtils.isNullOrEmpty(appSupportInfoList)) {
            return EMPTY_VIEW;
        } else if (position < appSupportInfoList.size()) {
            return SUPPORT_VIEW;
        }
        return EMPTY_VIEW;
    }

    @Override
    public boolean hasMore() {
        return isHaveMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position, matching what onCreateViewHolder built
        // for each view type.
        if (holder instanceof AppServiceItemViewHolder) {
            initSupportCard((AppServiceItemViewHolder) holder, position);
        } else if (holder instanceof EmptyViewHolder) {
            initEmptyCard((EmptyViewHolder) holder);
        } else {
            AppLogger.w(TAG, "holder is not support.");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The padding row is a bare FrameLayout; its MATCH_PARENT height is overwritten with the
        // computed height in initEmptyCard.
        if (viewType == EMPTY_VIEW) {
            view = new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT));
            return new AppSupportAdapter.EmptyViewHolder(view);
        }
        // Any other view type inflates the service item layout; the false argument leaves
        // attaching it to the RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification_service, parent, false);
        return new AppSupportAdapter.AppServiceItemViewHolder(view);
    }

    public void setHasMore(boolean isHasMore) {
        isHaveMore = isHasMore;
    }

    /**
     * Only stores the value; the padding row uses it the next time it is bound, so a change shows
     * only after that row is rebound.
     */
    public void setRecyclerViewHeight(int height) {
        recyclerViewHeight = height;
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    /**
     * 支持服务卡片 Holder
     *
     */
    public static class AppServiceItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the base class itemView, plus the four child views looked up once
         * from the service item layout.
         */
        public View itemView;

        public ImageView serviceIcon;

        public TextView serviceName;

        public TextView serviceDesc;

        public View divider;

        public AppServiceItemViewHolder(View view) {
            super(view);
            itemView = view;
            serviceIcon = itemView.findViewById(R.id.service_icon_image);
            serviceName = itemView.findViewById(R.id.service_name);
            serviceDesc = itemView.findViewById(R.id.service_desc);
            this.divider = itemView.findViewById(R.id.service_divider);
        }
    }

    /**
     * 空布局Holder
     *
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout emptyLayout;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires a FrameLayout, which onCreateViewHolder supplies for EMPTY_VIEW.
            emptyLayout = (FrameLayout) itemView;
        }
    }
}
