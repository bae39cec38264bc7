/*
 * Extends the app list adapter so that interaction-center cards sit ahead of the app rows in one
 * RecyclerView. Positions below the card count are cards. Later positions map to the parent
 * adapter shifted by that count, or to a single placeholder when the parent has no apps. The
 * placeholder shows loading, empty or error content chosen by appListStatus, sized to the
 * RecyclerView height minus the cards, so setAppListStatus and setRecyclerViewHeight must be
 * called before the rebind that uses them. Clicking a card opens its detail page, reports the
 * click, records the operation and removes the card from the shared list.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.cloud.request.RecordOperationRequest;
import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.InteractInfo;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.ui.stories.ownerinfo.InteractiveCenterActivity;
import com.huawei.agconnect.ui.view.GeneralTipFactory;
import com.huawei.agconnect.ui.view.InteractCenterAlertView;
import com.huawei.agconnect.ui.view.LoadingView;
import com.huawei.agconnect.ui.view.NetworkErrorView;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.HttpRequestSender;
import unnamed.ListUtils2;

/**
 * 应用列表adapter
 */
public class AppInfoAdapter extends AppInfoListAdapter {
    public static final String TAG = "AppInfoAdapter";
    public static final int INTERACT_VIEW = 0;
    public static final int APP_INFO_VIEW = 1;
    public static final int APP_ERROR_VIEW = 2;

    // 互动中心为空或者为互动中心的subList
    public final List<InteractInfo> interactInfoBeanList;

    /**
     * A weak reference lets the fragment be collected while the adapter lives; every use checks
     * for null and returns early if it is gone.
     */
    public final WeakReference<AppInfoFragment> fragmentWeakReference;

    /**
     * Possible values of appListStatus; initErrorCard treats any other value, including the
     * initial 0, the same as ERROR.
     */
    public static final int LOADING = 1;

    public static final int EMPTY = 2;

    public static final int ERROR = 3;

    public int appListStatus = 0;

    /**
     * Pixel height of one card from the interact_card_height dimension, subtracted per card when
     * sizing the placeholder.
     */
    public float singleInteractHeight = 0f;

    /**
     * Stays -1 until the fragment reports the real height, so the placeholder falls back to a
     * height of -1 before layout.
     */
    public int recyclerViewHeight = -1;

    public void setAppListStatus(int appListStatus) {
        this.appListStatus = appListStatus;
    }

    public void setRecyclerViewHeight(int recyclerViewHeight) {
        this.recyclerViewHeight = recyclerViewHeight;
    }

    public AppInfoAdapter(AppInfoFragment appInfoFragment, List<InteractInfo> interactInfoBeanList,
                          List<AppAbsInfo> appInfos) {
        super(appInfoFragment.getContext(), appInfos);
        fragmentWeakReference = new WeakReference<>(appInfoFragment);
        this.interactInfoBeanList = interactInfoBeanList;
        this.singleInteractHeight = appInfoFragment.getResources().getDimension(R.dimen.interact_card_height);
    }

    @Override
    public int getItemCount() {
        // Example: 2 cards and 0 apps gives 3 items; 2 cards and 5 apps gives 7.
        if (super.getItemCount() == 0) {
            // 如果应用信息为空，则显示通栏的空布局
            return interactInfoBeanList.size() + 1;
        } else {
            return super.getItemCount() + interactInfoBeanList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 cards and 5 apps, positions 0–1 are cards and 2–6 are app rows; with no apps,
        // position 2 is the placeholder.
        if (position < interactInfoBeanList.size()) {
            return INTERACT_VIEW;
        } else if (super.getItemCount() == 0) {
            return APP_ERROR_VIEW;
        } else {
            return APP_INFO_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InteractCenterAlertViewHolder) {
            // These guards skip binding when the card list has shrunk below this position, for
            // instance after a card was removed on click.
            if (ListUtils2.isEmpty(interactInfoBeanList)) {
                return;
            }
            if (position >= interactInfoBeanList.size()) {
                return;
            }
            initInteractCard((InteractCenterAlertViewHolder) holder, position);
        } else if (holder instanceof ErrorTipViewHolder) {
            initErrorCard((ErrorTipViewHolder) holder);
        } else if (holder instanceof AppInfoListAdapter.AppInfoItemViewHolder) {
            // Subtracting the card count gives the parent its own index; position 3 with 2 cards
            // binds app item 1.
            super.onBindViewHolder(holder, position - interactInfoBeanList.size());
        } else {
            AppLogger2.i(TAG, "holder is not support.");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == INTERACT_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_info_alert_layout, parent,
                    false);
            holder = new InteractCenterAlertViewHolder(view);
        } else if (viewType == APP_ERROR_VIEW) {
            // The placeholder container is created in code with MATCH_PARENT, and initErrorCard
            // later overwrites its height.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new ErrorTipViewHolder(frameLayout);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    private void initInteractCard(@NonNull InteractCenterAlertViewHolder holder, int position) {
        final InteractInfo infoBean = interactInfoBeanList.get(position);
        holder.interactCenterAlertView.setInteractInfo(infoBean);
        holder.interactCenterAlertView.setOnClickListener(v -> {
            // Clicks do nothing until the user has signed the agreement.
            if (!AgreementSignStatus.getInstance().isSignAgreement()) {
                return;
            }
            AppInfoFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            SafeIntent intent = new SafeIntent(new Intent(fragment.getContext(), InteractiveCenterActivity.class));
            // The "path" extra carries the H5 detail URL that InteractInfoManager builds for this
            // card.
            intent.putExtra("path", InteractInfoManager.getInstance().getInteractDetailH5Url(infoBean));
            fragment.startActivity(intent);
            AnalyticsManager.getInstance()
                    .reportClickEvent("cis_detail", "App");
            // Records operation type 3 for this card asynchronously; a null or failed response is
            // only logged with the record id.
            HttpRequestSender.send(new RecordOperationRequest(3, infoBean),
                    response -> {
                if (response == null || !response.isOk()) {
                    AppLogger2.e(TAG, "send operate failed, recordId " + infoBean.getRecordId());
                }
            });
            // Removes the entry at the position captured when the card was bound, from the list
            // object passed to the constructor.
            interactInfoBeanList.remove(position);
            // Posting defers the full refresh until after the click handler returns, so the card
            // is rebuilt outside its own listener.
            holder.interactCenterAlertView.post(this::notifyDataSetChanged);
        });
    }

    private void initErrorCard(@NonNull ErrorTipViewHolder holder) {
        AppInfoFragment fragment = fragmentWeakReference.get();
        if (fragment == null) {
            return;
        }

        // Example: recyclerViewHeight 1200 with 2 cards of 300 px leaves 600 px for the
        // placeholder.
        float height = recyclerViewHeight - interactInfoBeanList.size() * singleInteractHeight;
        AppLogger2.i(TAG, "recyclerViewHeight: " + recyclerViewHeight + " height: " + height);

        // RecyclerView排版未完成之前height为负数，这里进行-1处理(数值小于-1时RecyclerView.LayoutParams height会是WRAP_CONTENT)
        if (height <= -1) {
            height = -1;
        }
        // The tag holds appListStatus times height as a Float; when the new product equals it, the
        // existing child view is kept and nothing is rebuilt.
        if (holder.errorLayout.getTag() instanceof Float
                && ((Float) holder.errorLayout.getTag()).equals(appListStatus * height)) {
            // 轮训不需要处理
            return;
        }
        holder.errorLayout.setTag(appListStatus * height);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.errorLayout.getLayoutParams();
        // The cast truncates any fractional pixels, so 600.7 becomes 600.
        layoutParams.height = (int) height;
        holder.errorLayout.setLayoutParams(layoutParams);
        // The old content is cleared first so only one status view is ever inside the placeholder.
        holder.errorLayout.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) height);
        if (appListStatus == LOADING) {
            LoadingView loadingView = new LoadingView(fragment.getContext());
            holder.errorLayout.addView(loadingView, params);
        } else if (appListStatus == EMPTY) {
            GeneralTipFactory generalTipFactory = GeneralTipFactory.getInstance();
            View errorTip = generalTipFactory.getGeneralTipView(GeneralTipFactory.GeneralTipType.APP_EMPTY,
                    fragment.getActivity());
            holder.errorLayout.addView(errorTip, params);
        } else {
            NetworkErrorView networkErrorView = new NetworkErrorView(fragment.getContext());
            // The retry action on the error view reloads through the fragment's initData.
            networkErrorView.setNetworkRefreshCallback(fragment::initData);
            networkErrorView.setNetworkErrorText(fragment.getString(R.string.IDS_server_error));
            networkErrorView.setVisibility(View.VISIBLE);
            holder.errorLayout.addView(networkErrorView, params);
        }
    }

    /**
     * Wraps the placeholder; the item view must be a FrameLayout or the cast in the constructor
     * throws.
     */
    public static class ErrorTipViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout errorLayout;

        public ErrorTipViewHolder(@NonNull View itemView) {
            super(itemView);
            errorLayout = (FrameLayout) itemView;
        }
    }

    /**
     * Holds the card view, found by id inside the inflated app_info_alert_layout.
     */
    public static class InteractCenterAlertViewHolder extends RecyclerView.ViewHolder {
        public InteractCenterAlertView interactCenterAlertView;

        public InteractCenterAlertViewHolder(@NonNull View view) {
            super(view);
            interactCenterAlertView = view.findViewById(R.id.app_info_interact_alert);
        }
    }
}
