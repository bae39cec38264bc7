package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol.BaseListFragmentProtocol;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol.BaseListFragmentRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.widget.FilterDataLayout;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.widget.CardListAdapter;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appmarket.framework.widget.SimpleExpandScrollLayout;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdapterDataSource;
import unnamed.CardListEventListener;
import unnamed.FloatDialog;
import unnamed.DataFilterListener;
import unnamed.HostView;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.ListDataParser;
import unnamed.LoadingHelper;
import unnamed.SearchBarAnimationListener;
import unnamed.StyleListener;
import unnamed.TabItem2;
import unnamed.TitleModel;

/**
 * Base of the card list pages. It reads its settings from the protocol's request, builds a
 * PullUpListView showing a CardListAdapter over its CardDataProvider, shows a loading layout until
 * the first page arrives, and keeps the tab list of a page whose response has tabs. Subclasses
 * send the requests (TaskFragment) and feed the replies to the provider.
 */
public abstract class BaseListFragment<T extends BaseListFragmentProtocol> extends TaskFragment<T>
        implements HostView, PullUpListView.LoadingListener, AdapterDataSource, DataFilterListener {

    private static final String TAG = "BaseListFragment";

    /** The parser that turns a page reply into card chunks. */
    public ListDataParser Options;

    public CardDataProvider cardDataProvider;

    public StyleListener styleListener;

    /** 1: the page is the whole screen of its activity (title, header offsets). */
    public int pageType = 0;

    public String styleName;

    public MutableLiveData<Boolean> cacheLiveData = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>(false);

    public String uri;

    public String tabId;

    public String pageLevel = "secondarypage";

    public String title;

    public String titleType;

    public String statKey;

    public String returnTabId;

    public String responseStatKey;

    public String cacheId;

    public String cacheKey;

    public String currentTabId;

    public int titleIconType;

    public BaseDetailResponse.ShareInfo shareInfo;

    public SpinnerInfo spinnerInfo;

    public SpinnerItem spinnerItem;

    public BaseDetailResponse.DataFilterSwitch dataFilterSwitch;

    /** Whether the page offers a data filter (its switch is complete). */
    public boolean hasDataFilter = false;

    /** The inflater of the current view, set in onCreateView. */
    public LayoutInflater inflater;

    public TitleModel titleModel;

    public List<TabItem2> tabItems;

    public List<TabItem2> tabItemList = new ArrayList<>();

    public ViewGroup rootView;

    public FrameLayout listDataLayout;

    public PullUpListView listView;

    public CardListAdapter cardListAdapter;

    public View loadingView;

    public NodataWarnLayout nodataWarnLayout;

    public NetworkRemindBar networkRemindBar;

    public FloatDialog loadingDialog;

    public HwViewPager viewPager;

    public HwSubTabWidget subTabBar;

    public SimpleExpandScrollLayout expandScrollLayout;

    public FilterDataLayout filterDataLayout;

    public WeakReference<SearchBarAnimationListener> searchBarAnimationListener;

    public DataProviderHost dataProviderHost;

    public TabDataProviderHost tabDataProviderHost;

    public long lastActiveTime = 0L;

    public boolean selected = false;

    public boolean resumed = false;

    public boolean needRequestCache = false;

    public boolean tabLayout = false;

    public int loadingState = 1;

    public int visibility = View.VISIBLE;

    /**
     * Keeps the card providers of pages across view recreation, by cache key.
     */
    public interface DataProviderHost {
        CardDataProvider getProvider(String cacheKey);

        void putProvider(String cacheKey, CardDataProvider provider);
    }

    /**
     * Holds the providers of the tabs of a multi-tab page; refreshTab drops a tab's data.
     */
    public interface TabDataProviderHost {
        void refreshTab(int fragmentId, CardDataProvider provider);
    }

    /**
     * A DataProviderHost in memory.
     */
    public static class MapDataProviderHost implements DataProviderHost {
        public final Map<String, CardDataProvider> providers = new HashMap<>();

        @Override
        public CardDataProvider getProvider(String cacheKey) {
            return cacheKey == null ? null : providers.get(cacheKey);
        }

        @Override
        public void putProvider(String cacheKey, CardDataProvider provider) {
            if (cacheKey != null) {
                providers.put(cacheKey, provider);
            }
        }
    }

    public T getProtocol() {
        return parseArguments();
    }

    @Override
    public void onCreate(Bundle bundle) {
        initDataParser();
        readProtocol();
        super.onCreate(bundle);
        registerReceivers();
        initTitle();
    }

    /**
     * Copies the page settings from the protocol's request.
     */
    public void readProtocol() {
        T protocol = getProtocol();
        if (protocol == null || !(protocol.getRequest() instanceof BaseListFragmentRequest)) {
            return;
        }
        BaseListFragmentRequest request = (BaseListFragmentRequest) protocol.getRequest();
        this.uri = request.getUri();
        this.tabId = request.getOrigTabId();
        this.title = request.getTitle();
        this.titleType = request.getTitleType();
        this.statKey = request.getStatKey();
        this.returnTabId = request.getReturnTabId();
        this.pageLevel = request.getPageLevel();
        this.shareInfo = request.getShareInfo();
        this.spinnerInfo = request.getSpinnerInfo();
        this.spinnerItem = request.getSpinnerItem();
        setDataFilterSwitch(request.getDataFilterSwitch());
        this.styleName = request.getCssSelector();
        this.selected = request.isSelected();
        this.needRequestCache = request.isSupportNetwrokCache();
        this.cacheKey = request.getUri() + "#" + request.getFragmentID();
        if (request.getTabInfo() != null && !request.getTabInfo().isEmpty()) {
            this.tabItems = createTabItemList(new ArrayList<>(request.getTabInfo()), request.getDefaultSubTabId());
        }
    }

    public void initDataParser() {
        Options = new ListDataParser();
    }

    public void registerReceivers() {
    }

    public void unregisterReceivers() {
    }

    public void initTitle() {
    }

    public void initData() {
    }

    public int getLayoutId() {
        return LayoutRes.hiappbase_simple_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.inflater = inflater;
        View inflated = inflater.inflate(getLayoutId(), container, false);
        this.rootView = inflated instanceof ViewGroup ? (ViewGroup) inflated : new FrameLayout(inflater.getContext());
        initViews();
        initData();
        return this.rootView;
    }

    /**
     * Builds the list inside the data layout (or the root when the layout has none) and the
     * loading layout over it.
     */
    public void initViews() {
        View dataLayout = rootView.findViewById(IdRes2.hiappbase_data_layout_id);
        this.listDataLayout = dataLayout instanceof FrameLayout ? (FrameLayout) dataLayout : null;
        ViewGroup parent = listDataLayout != null ? listDataLayout : rootView;
        Context context = rootView.getContext();
        this.listView = new PullUpListView(context);
        this.listView.setLoadingListener(this);
        parent.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (cardDataProvider == null) {
            cardDataProvider = createCardDataProvider(context);
        }
        this.cardListAdapter = new CardListAdapter(context, cardDataProvider);
        this.cardListAdapter.setParentView(this);
        this.cardListAdapter.setDataSource(this);
        if (this instanceof CardListEventListener) {
            this.cardListAdapter.setStyleProvider((CardListEventListener) this);
        }
        this.listView.setAdapter(cardListAdapter);
        this.loadingDialog = createLoadingController();
        if (loadingDialog != null && !isDataReady()) {
            this.loadingView = loadingDialog.createView(LayoutInflater.from(context));
            loadingDialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadingRetry();
                }
            });
            parent.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            showListView(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cardListAdapter != null) {
            cardListAdapter.clearNodes();
        }
        listView = null;
        loadingView = null;
        loadingDialog = null;
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        visibleLiveData.setValue(selected);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        visibleLiveData.setValue(false);
    }

    public FloatDialog createLoadingController() {
        return new LoadingHelper();
    }

    public CardDataProvider createCardDataProvider(Context context) {
        return new CardDataProvider(context);
    }

    /** Cached reply of this tab kept by the host, null when there is none. */
    public TaskFragment.CallbackResult getCachedTabData() {
        return null;
    }

    public TaskFragment.CallbackResult getDefaultResult() {
        return null;
    }

    public void onCachedDataReady() {
    }

    public void onRestoreDataReady() {
        showListView(true);
    }

    public boolean hasSubTab() {
        return tabItems != null && !tabItems.isEmpty();
    }

    public boolean isMultiTabPage() {
        return tabLayout || hasSubTab();
    }

    /** Whether a reply whose page is (not) a tab layout is for this fragment to show. */
    public boolean needHandleResponse(boolean isTabLayout) {
        return true;
    }

    public boolean isTabLayout(BaseDetailResponse<?> response) {
        return response != null && response.getTabInfo() != null && response.getTabInfo().size() > 1;
    }

    /**
     * A first page with tabs turns the page into a tab page and hands the tabs on.
     */
    public void updateTabState(boolean isTabLayout) {
        this.tabLayout = isTabLayout;
    }

    public void updateNextPageNum(BaseDetailResponse<?> response) {
        if (response != null && isFirstPage(response.getPageNum()) && isTabLayout(response)) {
            updateTabState(true);
            onTabDataReady(response);
        }
    }

    public boolean isFirstPage(int pageNum) {
        return pageNum == 1;
    }

    public boolean needShowNoData() {
        return true;
    }

    public void setupNodataView(NodataWarnLayout layout) {
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Shows the list (true) or the loading layout (false).
     */
    public void showListView(boolean show) {
        setViewVisibility(listView, show ? View.VISIBLE : View.GONE);
        if (show) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            setViewVisibility(loadingView, View.GONE);
        } else {
            setViewVisibility(loadingView, View.VISIBLE);
        }
    }

    /** 0: loaded, 1: loading. */
    public void setLoadingState(int state) {
        this.loadingState = state;
        if (state == 0) {
            showListView(true);
        }
    }

    public void onResponseLoaded(BaseDetailResponse<?> response) {
        setLoadingState(0);
    }

    public void onLoadStart() {
        setLoadingState(1);
    }

    public void onResponseReady(BaseDetailResponse<?> response) {
    }

    public void resetLoadState() {
        setDataReady(false);
        this.loadingState = 1;
    }

    public void retryConnect() {
        onLoadingRetry();
    }

    public String getSpinnerKey() {
        return spinnerItem == null ? null : spinnerItem.getPara();
    }

    public void setStyleListener(StyleListener listener) {
        this.styleListener = listener;
    }

    public void reportOperation(String operation) {
    }

    // PullUpListView.LoadingListener

    @Override
    public void onLoadingMore() {
    }

    @Override
    public void onLoadingRetry() {
        if (loadingDialog != null && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingDialog.show();
        }
    }

    public void onRefresh() {
    }

    /** The list was pulled past its top: subclasses may switch to the previous column. */
    public void onSwitchPrevious() {
    }

    /** The list was pushed past its end: subclasses may switch to the next column. */
    public void onSwitchNext() {
    }

    public void onScrollStateChanged2(RecyclerView recyclerView, int state) {
    }

    public void onScrollChanged(RecyclerView recyclerView, int first, int visibleCount, int total) {
    }

    // columns and tabs

    public boolean isPrimaryColumn() {
        return getParentFragment() == null;
    }

    public void onColumnSelected(int index) {
        this.selected = true;
        visibleLiveData.setValue(resumed);
    }

    public void onColumnUnselected() {
        this.selected = false;
        visibleLiveData.setValue(false);
        onInvisible();
    }

    public void onInvisible() {
    }

    /**
     * Builds tab items from the server's tab infos. The tab whose id is the given one (or else the
     * first) becomes the current tab.
     */
    public List<TabItem2> createTabItemList(ArrayList<StartupResponse.TabInfo> tabInfos, String selectedTabId) {
        if (tabInfos == null) {
            return null;
        }
        List<TabItem2> items = new ArrayList<>();
        for (StartupResponse.TabInfo info : tabInfos) {
            if (info != null) {
                items.add(TabItem2.fromTabInfo(info));
            }
        }
        String current = selectedTabId;
        if (current == null && !items.isEmpty()) {
            current = items.get(0).getTabId();
        }
        setCurrentTabId(current);
        return items;
    }

    public void setTabItemList(List<TabItem2> list) {
        this.tabItemList = list;
        this.tabItems = list;
    }

    public void onTabDataReady(BaseDetailResponse<?> response) {
        ArrayList<StartupResponse.TabInfo> infos = response.getTabInfo();
        setTabItemList(createTabItemList(infos, null));
    }

    public void setCurrentTabId(String tabId) {
        this.currentTabId = tabId;
    }

    /**
     * A tab of this page's tab bar is selected: this page is the selected one and shows that tab.
     */
    public void onTabSelected(int index) {
        this.selected = true;
        selectTab(index);
    }

    public void onTabUnselected(int index) {
    }

    public void onTabReselected(int index) {
        refreshTabAt(index);
    }

    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public void prepareSubTabSwitch() {
        saveFilterState();
    }

    public void saveFilterState() {
    }

    /**
     * The data filter of the page; the filter is offered only for a complete switch.
     */
    public void setDataFilterSwitch(BaseDetailResponse.DataFilterSwitch filterSwitch) {
        this.dataFilterSwitch = filterSwitch;
        this.hasDataFilter = filterSwitch != null && filterSwitch.isComplete();
    }

    /**
     * The filter as the user last chose it (kept across pages), or null.
     */
    public BaseDetailResponse.DataFilterSwitch getCurrentDataFilterSwitch() {
        return FilterDataLayout.getCacheFilterSwitch();
    }

    /**
     * Loads the cards again from the first page, e.g. after the filter changed.
     */
    public void refreshCardList() {
        onLoadingRetry();
    }

    @Override
    public void onDataFilterChanged(BaseDetailResponse.DataFilterSwitch filterSwitch) {
        setDataFilterSwitch(filterSwitch);
        FilterDataLayout.saveFilterSwitch(filterSwitch);
        refreshCardList();
    }

    public void refreshTabAt(int index) {
    }

    public void refreshChild() {
    }

    public void notifyChildPageChanged(int position) {
    }

    public void setChildVisibility(int visibility) {
    }

    public void dispatchPause() {
    }

    public void onPageChanged(int position) {
    }

    public boolean isChildOnTop() {
        return isOnTop();
    }

    public boolean isOnTop() {
        return listView == null || !listView.canScrollVertically(-1);
    }

    public void setSearchBarAnimationListener2(SearchBarAnimationListener listener) {
        this.searchBarAnimationListener = new WeakReference<>(listener);
        if (listView != null) {
            listView.setSearchBarAnimationListener(listener);
        }
    }

    // HostView

    @Override
    public int getVisibility() {
        return visibility;
    }

    @Override
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        setChildVisibility(visibility);
    }

    // AdapterDataSource

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return getView() != null ? getViewLifecycleOwner() : this;
    }

    @Override
    public MutableLiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }
}
