/*
 * Runs a support-center search and lays the matching entries out as sub-tabs, one per requested
 * category. getFragmentRequest stores the keyword and picks an authenticated or anonymous request
 * from the login and real-name state. onResponse keeps only entries with a document URL, matches
 * the stored keyword against their name and short description, and refills serviceDataList.
 * onCreateView caches the inflated root with its tab widget and pager. onViewCreated then builds
 * the pager adapter, and initData splits whatever serviceDataList holds at that moment into one
 * tab fragment per category.
 */
package com.huawei.agconnect.ui.stories.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.huawei.agconnect.main.cloud.request.AppAnonymousListRequest;
import com.huawei.agconnect.main.cloud.request.AppSupportListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfoListResponse;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.ui.stories.appsupport.AppSupportConst;
import com.huawei.agconnect.ui.stories.appsupport.AppSupportInternationalParser;
import com.huawei.connect.R;
import com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLogger2;
import unnamed.BaseHttpRequest;
import unnamed.ListUtils2;

/**
 * 支持中心搜索结果
 *
 */
public class SupportSearchResultFragment extends SearchResultFragment {
    public static final String TAG = "SupportSearchResultFragment";

    /**
     * 参数标识：SUPPORT_TAB
     */
    public static final String SUPPORT_TAB = "support_tab";
    /**
     * Root view kept across onCreateView calls, so a recreated view reuses the same hierarchy
     * instead of inflating again.
     */
    public View mView;
    /**
     * Matching entries from the latest response; onResponse clears and refills it, and initData
     * reads it to build each tab's list.
     */
    public List<AppSupportInfo> serviceDataList = new ArrayList<>();
    public HwSubTabWidget hwSubTabWidget = null;
    public ViewPager viewPager = null;
    public HwSubTabFragmentPagerAdapter viewPagerAdapter = null;

    /**
     * Keyword of the last request, set in getFragmentRequest and read by filterSupportDataList;
     * while it is empty it matches any non-empty name or short description, because contains("")
     * is true.
     */
    public String mKeyWord = "";

    /**
     * 获取兜底数据
     *
     * @param list 中心数据总集
     * @return List
     */
    private List<AppSupportInfo> filterSupportData(List<AppSupportInfo> list) {
        // Returns a new list and never null; a null or empty input gives an empty list, and
        // entries are kept in input order only when AppSupportInternationalParser.isEmpty reports
        // their document URL as non-empty.
        List<AppSupportInfo> supportList = new ArrayList<>();
        if (ListUtils2.isEmpty(list)) {
            AppLogger2.warn(TAG, "support data is null");
            return supportList;
        }

        // 兜底数据
        for (AppSupportInfo data : list) {
            if (!AppSupportInternationalParser.isEmpty(data.getDocumentUrl())) {
                supportList.add(data);
            }
        }
        return supportList;
    }

    /**
     * Appends to serviceDataList without clearing it, so the caller must clear it first, as
     * onResponse does. getName and getShortDescription are dereferenced directly, so entries must
     * carry non-null values. Example: keyword "pay" matches an entry named "Payment Kit" because
     * both sides become "PAY" and "PAYMENT KIT".
     */
    private void filterSupportDataList(List<AppSupportInfo> list) {
        if (null == list || list.size() <= 0) {
            return;
        }
        // Upper-casing both the keyword and the fields with the default locale makes the match
        // case-insensitive.
        String tempKey = mKeyWord.toUpperCase(Locale.getDefault());
        boolean signal;
        for (int i = 0; i < list.size(); i++) {
            signal = false;
            AppSupportInfo info = list.get(i);
            String name = info.getName().toUpperCase(Locale.getDefault());
            String shortDescription = info.getShortDescription().toUpperCase(Locale.getDefault());
            // 描述不参与匹配
            String description = info.getDescription().toUpperCase(Locale.getDefault());
            // The isEmpty checks keep an empty field from matching when the keyword is also empty.
            boolean nameFilter = !name.isEmpty() && name.contains(tempKey);
            boolean shortDescriptionFilter = !shortDescription.isEmpty() && shortDescription.contains(tempKey);
            if (nameFilter || shortDescriptionFilter) {
                signal = true;
            }
            if (signal) {
                serviceDataList.add(info);
            }
        }
    }

    /**
     * Adds one display fragment per category and returns without adding any tab when the
     * classification name map is empty. Category 0 means all entries; any other value keeps only
     * entries whose classification equals it.
     */
    private void initData() {
        Map<Integer, String> classificationNameMap = AppSupportConst.getClassificationNameMap();
        if (classificationNameMap.isEmpty()) {
            return;
        }

        // Categories come from the SUPPORT_TAB integer list in the arguments, and the reordering
        // below changes that argument list in place.
        Bundle argument = getArguments();
        ArrayList<Integer> categories = null;
        if (argument != null) {
            categories = argument.getIntegerArrayList(SUPPORT_TAB);
            if (!ListUtils2.isEmpty(categories)) {
                // Moves the first category 8 to the second tab (or the only tab) and keeps the rest
                // in order, so [5, 3, 8] becomes [5, 8, 3].
                if (categories.contains(8)) {
                    int index = categories.indexOf(8);
                    categories.remove(index);
                    categories.add(Math.min(1, categories.size()), 8);
                }
            }
        }

        // 未指定分类时默认分类0
        if (ListUtils2.isEmpty(categories)) {
            // With no arguments, or with an empty list, a single tab for category 0 shows every
            // entry.
            categories = new ArrayList<>();
            categories.add(0);
        }

        // 容错
        if (null == serviceDataList) {
            serviceDataList = new ArrayList<>();
        }

        // Example: categories [0, 2] with entries of classification 1, 2 and 2 give tab 0 with all
        // three entries and tab 2 with the two classification-2 entries.
        for (int categoryIndex : categories) {
            // 内容排版
            List<AppSupportInfo> list = new ArrayList<>();
            if (categoryIndex == 0) {
                list.addAll(serviceDataList);
            } else {
                for (AppSupportInfo data : serviceDataList) {
                    if (data.getClassification() == categoryIndex) {
                        list.add(data);
                    }
                }
            }
            // 标题名称
            String categoryName = classificationNameMap.get(categoryIndex) == null ? "" :classificationNameMap.get(categoryIndex);
            // fragment处理
            SupportResultDisplayFragment displayFragment = new SupportResultDisplayFragment();

            // The list goes to the display fragment as a Serializable argument under
            // "serviceDataList"; the cast holds because the list is an ArrayList.
            Bundle bundle = new Bundle();
            bundle.putSerializable("serviceDataList", (Serializable) list);
            displayFragment.setArguments(bundle);

            // The last argument is true only for the category 0 tab.
            viewPagerAdapter.a(hwSubTabWidget.a(categoryName), displayFragment,
                displayFragment.getArguments(), categoryIndex == 0);
        }

        // The adapter is attached to the pager only after every tab has been added.
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * 根据登录及实名状态选择搜索接口
     *
     * @param keyWord 搜索关键词
     * @return BaseHttpRequest
     */
    @Override
    public BaseHttpRequest getFragmentRequest(String keyWord) {
        // The keyword is kept here because onResponse filters against it after the request
        // returns.
        mKeyWord = keyWord;
        // Only a user who is both logged in and real-name authenticated gets
        // AppSupportListRequest; any other state uses AppAnonymousListRequest.
        if (AccountUtils.isLoginSuccess() && AccountUtils.isRealNameAuth()) {
            // 已登录实名
            return new AppSupportListRequest(keyWord);
        } else {
            // 未登录或未实名
            return new AppAnonymousListRequest(keyWord);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent before it is returned, because a view can
        // have only one parent and adding it again would throw.
        if (mView != null) {
            ViewGroup rootView = (ViewGroup) mView.getParent();
            if (rootView != null) {
                rootView.removeView(mView);
            }
            return mView;
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_service_search_result, container, false);
            mView = rootView;
            hwSubTabWidget = mView.findViewById(R.id.hw_sub_tab);
            viewPager = mView.findViewById(R.id.view_pager);
            return mView;
        }
    }

    /**
     * 响应结果归属
     *
     * @param response response
     * @return int
     */
    @Override
    public int onResponse(AgcHttpResponse response) {
        // Return codes: 2 for a missing or failed response, 1 when the body cannot be parsed or
        // nothing matches, and 0 when at least one entry matches.
        if (response == null) {
            AppLogger2.warn(TAG, "ServiceSearchRequest response is null.");
            return 2;
        }
        if (!response.isOk()) {
            AppLogger2.error(TAG, "ServiceSearchRequest server http failed " + response.getErrorMessage());
            return 2;
        }

        // 服务词条搜索对象
        AppSupportInfoListResponse bean = response.getHttpBean(AppSupportInfoListResponse.class);
        if (null == bean) {
            AppLogger2.warn(TAG, "AppSupportInfoListResponse is null.");
            return 1;
        }

        // 所有工程词条结果
        List<AppSupportInfo> list = bean.getAppSupportInfoList();
        // The list is cleared only once a parsed body exists, so a failed or unparsable response
        // leaves the previous results in place.
        serviceDataList.clear();

        // 过滤兜底数据
        List<AppSupportInfo> supportList = filterSupportData(list);

        // 搜索过滤
        filterSupportDataList(supportList);
        if (serviceDataList.size() == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Depends on hwSubTabWidget and viewPager set in onCreateView; the adapter must exist
        // before initData adds tabs to it.
        hwSubTabWidget.i();
        viewPagerAdapter = new HwSubTabFragmentPagerAdapter(getChildFragmentManager(),
            viewPager, hwSubTabWidget);
        initData();
    }
}
