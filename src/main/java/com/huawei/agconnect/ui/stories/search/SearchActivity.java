/*
 * Runs a search screen that swaps fragments in one container: an init page with search history, a
 * loading page, a result page or an error page, with nowTag recording which one is shown. Typed,
 * submitted and picked words all go through queryInfo, which checks the network and, for the app
 * list type, login, real-name and agreement state, then queues a delayed message for
 * SearchHandler. The handler calls doSearchAction, which records history, sends the request built
 * by a SearchResultFragment and routes the reply through notifyResult to the page to show. The
 * result type read from the intent decides the fragment class, the history key and the report
 * fields.
 */
package com.huawei.agconnect.ui.stories.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.response.SearchResponse;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppLogger;
import unnamed.BundleHelper;
import unnamed.EncryptOption;
import unnamed.HttpRequestSender;
import unnamed.ListUtils;
import unnamed.NetworkUtil;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.CommonUtils;

/**
 * class search activity
 *
 */

public class SearchActivity extends AgcBaseActivity
    implements View.OnClickListener, SearchView.OnQueryTextListener {

    public static final String TAG = "SearchActivity";

    /**
     * Read from the intent in initParams; SERVICE_LIST_RESULT_FRAGMENT selects the service result
     * fragment, and any other value selects the app list one.
     */
    public int resultFragmentType = SearchActivity.APP_LIST_RESULT_FRAGMENT;

    // app list page,or service page
    public static final String RESULT_FRAGMENT_TYPE = "resultFragmentType";
    /**
     * Holds the last word typed, submitted or picked; notifyResult drops any reply whose keyword
     * differs from it, and onResume and reCheckNetWork search it again.
     */
    public String latestSearchWord = "";
    public static final String INIT_TAG = "init_tag";
    public static final String RESULT_TAG = "result_tag";
    public static final String LOADING_TAG = "loading_tag";
    public static final String ERROR_TAG = "error_tag";
    public static final String SEARCH_KEY = "Search_Key";
    public static final String SEARCH_IS_AUTO = "Is_Auto";
    /**
     * Tag of the fragment last committed by changeFragment, starting at INIT_TAG; changeFragment
     * reads it to keep the loading page when an init page is requested during a search.
     */
    public String nowTag = INIT_TAG;
    public HwSearchView hwSearchView;
    public RelativeLayout backContainer;
    public HwTextView btSearch;
    public FragmentManager manager;
    public SearchLoadingFragment loadingFragment;
    public SearchResultFragment resultFragment;
    public SearchHandler handler;
    /**
     * Passed by onQueryTextChange as the isAutoSearch flag; updateSearchKey sets it to false so
     * the text it writes is searched as a manual search, and queryInfo resets it to true on its
     * next call.
     */
    public boolean isCommonSearch = true;
    public static final String SEARCH_EXTRA = "search_extra";

    public static final int WHAT_OF_SEARCH = 10;

    // model information
    public String modelSpId;
    /**
     * These fields and modelSpId are set together by getResultFragmentAndSetCacheId; modelSpId is
     * also the key the history is stored under and the value checkSearchCondition tests.
     */
    public String reportType;
    public String reportCatalog;
    /**
     * Delay in milliseconds before a queued search runs and before the keyboard is shown.
     */
    public static final int REQUEST_INTERVALS = 500;
    /**
     * updateHistory drops the oldest entry once a new word pushes the list past this size.
     */
    public static final int MAX_SEARCH_HISTORY_COUNT = 30;
    /**
     * Enforced on the text field by the length filter set in setSearchView.
     */
    public static final int MAX_SEARCH_LENGTH = 64;

    public static final int APP_LIST_RESULT_FRAGMENT = 0;
    public static final int SERVICE_LIST_RESULT_FRAGMENT = 1;
    /**
     * Whether execute auto search or not
     */
    public static final String IS_AUTO_SEARCH_KEY = "is_auto_search";

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        backContainer = findViewById(R.id.back_container);
        btSearch = findViewById(R.id.tv_search);
        hwSearchView = findViewById(R.id.search_key);
        // Also creates loadingFragment, which queryInfo shows for manual searches.
        setSearchView();
        // Must run before selectShowingFragment, because it sets modelSpId, which
        // checkSearchCondition and the init page both read.
        initParams();
        setListener();
        selectShowingFragment(true);
        showInputMethod();
    }

    @Override
    public void onResume() {
        super.onResume();
        selectShowingFragment(false);
        // Searches the last word again as an auto search, so no loading page is shown and no
        // history is written; with an empty word queryInfo returns at once.
        queryInfo(latestSearchWord, true);
    }

    private void initParams() {
        resultFragmentType =
            getSafeIntent().getIntExtra(RESULT_FRAGMENT_TYPE, APP_LIST_RESULT_FRAGMENT);
        manager = this.getSupportFragmentManager();
        handler = new SearchHandler(this);
        // Also sets modelSpId, reportType and reportCatalog for this result type; doSearchAction
        // replaces this fragment on every search.
        resultFragment = getResultFragmentAndSetCacheId(true);
    }

    private void selectShowingFragment(boolean isInit) {
        // On first display the init page is shown only when the checks pass; a failing check has
        // already shown its own error page.
        if (isInit && checkSearchCondition(true)) {
            showInitFragment();
        }
    }

    private void setListener() {
        backContainer.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        hwSearchView.setOnQueryTextListener(this);
    }

    /**
     * 设置SearchView
     */
    private void setSearchView() {
        // 去掉SearchView默认的内边距
        LinearLayout linearLayout = hwSearchView.findViewById(R.id.hwsearchview_search_bar);
        // Keeps the bar's top and bottom padding and zeroes the left and right.
        linearLayout.setPadding(0, linearLayout.getPaddingTop(), 0, linearLayout.getPaddingBottom());
        loadingFragment = new SearchLoadingFragment();
        LinearLayout ll = hwSearchView.findViewById(R.id.search_plate);
        ll.setBackgroundResource(R.drawable.search_bg);
        EditText mEditText = hwSearchView.findViewById(R.id.search_src_text);
        // 搜索框最大字符64字符限制
        mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_SEARCH_LENGTH)});
    }

    @Override
    public void onRestart() {
        super.onRestart();
        hwSearchView.clearFocus();
        closeInputMethod();
    }

    /**
     * 隐藏键盘
     */
    public void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // Hides the keyboard only when the input method is active and some view holds focus, since
        // the focused view supplies the window token.
        if (imm.isActive() && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeInputMethod();
        if (handler != null) {
            // Cancels a queued search so it does not run while paused; onResume queues the last
            // word again.
            handler.removeMessages(WHAT_OF_SEARCH);
        }
    }

    @Override
    public void onClick(View view) {
        // Null views and clicks rejected by CommonUtils.isInvalidClick are ignored.
        if (view == null || CommonUtils.isInvalidClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.back_container:
                // close current activity
                finish();
                break;
            case R.id.tv_search:
                // get the inputted search word and get the relative list information
                latestSearchWord = hwSearchView.getQuery().toString();
                // The button counts as a manual search: keyboard closed, loading page shown and
                // history updated.
                queryInfo(latestSearchWord, false);
                break;
            default:
                AppLogger.info(TAG, "default click");
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        latestSearchWord = query;
        queryInfo(latestSearchWord, false);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        latestSearchWord = newText;
        // Clearing the field returns to the init page; queryInfo then returns early on the empty
        // word.
        if (TextUtils.isEmpty(latestSearchWord)) {
            backToInitFragment();
        }
        // While the user types, isCommonSearch is true, so each change is a debounced auto search
        // with no loading page.
        queryInfo(latestSearchWord, isCommonSearch);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Entry point for every search. It returns on an empty word or when checkSearchCondition
     * fails, which has already shown an error page; a manual search closes the keyboard and shows
     * the loading page at once, and the request itself runs later in doSearchAction.
     */
    public void queryInfo(String searchKeyword, boolean isAutoSearch) {
        isCommonSearch = true;
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        // check network and login
        if (!checkSearchCondition(false)) {
            return;
        }
        // close inputMethod
        if (!isAutoSearch) {
            closeInputMethod();
            // change fragment to loading
            changeFragment(loadingFragment, LOADING_TAG);
        }
        // delayed request by handler
        handler.removeMessages(WHAT_OF_SEARCH);
        Message msg = handler.obtainMessage();
        msg.what = WHAT_OF_SEARCH;
        BundleHelper bundleHelper = new BundleHelper();
        bundleHelper.put(SEARCH_KEY, searchKeyword);
        // The word and the flag travel in the message bundle, where SearchHandler reads them back.
        bundleHelper.put(SEARCH_IS_AUTO, isAutoSearch);
        msg.setData(bundleHelper.getBundle());
        handler.sendMessageDelayed(msg, REQUEST_INTERVALS);
    }

    /**
     * 是否需要初始化
     *
     * @param isInit 是否为初始化加载
     * @return 能否执行搜索
     */
    private boolean checkSearchCondition(boolean isInit) {
        // Without network, error code 0 is shown for both result types.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorFragment(0);
            return false;
        }

        // 判断实名和签约
        if (TextUtils.equals(modelSpId, "APP_LIST_HISTORY")) {
            // 是否登录
            if (!AccountUtils.isLoginSuccess()) {
                // On first display a logged-out user still gets the init page; later searches show
                // error code 2 instead.
                if (isInit) {
                    // 初始化加载不展示未登录页面
                    return true;
                }
                showErrorFragment(2);
                return false;
            }
            // 是否实名
            if (!AccountUtils.isRealNameAuth()) {
                // A missing real-name check shows error code 1.
                showErrorFragment(1);
                return false;
            }
            // 是否签约
            if (!AgreementSignStatus.getInstance().isSignAgreement()
                && !AgreementSignStatus.getInstance().isStatusError()
                && ListUtils.isEmpty(
                AgreementSignStatus.getInstance().getAgrNeedSignList())) {
                // Code 3 appears only when the agreement is unsigned, its status is not an error
                // and no agreements are listed as needing a signature.
                showErrorFragment(3);
                return false;
            }
        }
        return true;
    }

    /**
     * show input method
     */
    private void showInputMethod() {
        // Waits REQUEST_INTERVALS ms, then makes the text field focusable, focuses it and asks the
        // input method to show.
        hwSearchView.postDelayed(
            () -> {
                View editText = hwSearchView.findViewById(R.id.search_src_text);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                imm.showSoftInput(editText, 1);
            },
            REQUEST_INTERVALS);
    }

    /**
     * 执行查询动作
     *
     * @param searchWord 查询词
     * @param isAutoSearch 是否为自动发起
     */
    private void doSearchAction(String searchWord, boolean isAutoSearch) {
        // Called by SearchHandler after the delay; an empty word is dropped here as well.
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }

        // 上报点击搜索埋点
        AnalyticsManager.getInstance().reportClickEvent(reportType, reportCatalog);
        // 非auto search情况，更新history
        if (!isAutoSearch) {
            updateHistory(searchWord);
        }
        // A new result fragment is built for each search, with IS_AUTO_SEARCH_KEY in its
        // arguments; notifyResult passes the reply to whichever fragment the field holds when it
        // arrives.
        resultFragment = getResultFragmentAndSetCacheId(isAutoSearch);
        HttpRequestSender.send(
            resultFragment.getFragmentRequest(searchWord),
            response ->
                notifyResult(response, isAutoSearch));
    }

    /**
     * Each call resets modelSpId, reportType and reportCatalog from resultFragmentType and returns
     * a new fragment. When the intent carries SEARCH_EXTRA, that bundle with IS_AUTO_SEARCH_KEY
     * added becomes the fragment's arguments; otherwise the fragment gets none.
     */
    private SearchResultFragment getResultFragmentAndSetCacheId(boolean isAutoSearch) {
        SearchResultFragment fragment;
        if (resultFragmentType == SERVICE_LIST_RESULT_FRAGMENT) {
            // 服务列表页
            modelSpId = "SERVICE_SEARCH";
            reportType = "service_search";
            reportCatalog = "Service";
            fragment = new SupportSearchResultFragment();
        } else {
            // 应用列表页
            modelSpId = "APP_LIST_HISTORY";
            reportType = "app_search";
            reportCatalog = "App";
            fragment = new AppListSearchResultFragment();
        }

        if (getSafeIntent().getBundleExtra(SEARCH_EXTRA) != null) {
            BundleHelper helper = new BundleHelper(getSafeIntent().getBundleExtra(SEARCH_EXTRA));
            helper.put(IS_AUTO_SEARCH_KEY, isAutoSearch);
            fragment.setArguments(helper.getBundle());
        }
        return fragment;
    }

    private void notifyResult(AgcHttpResponse response, boolean isAutoSearch) {
        // A null or failed reply shows error code 0 with the server error text.
        if (response == null || !response.isOk()) {
            AppLogger.error(TAG, "notifyResult: response is wrong,search type is:" + resultFragmentType);
            showErrorFragment(0, getResources().getString(R.string.IDS_server_error));
            return;
        }
        if (!(response instanceof SearchResponse)) {
            AppLogger.error(TAG, "response is not SearchResponse.");
            showErrorFragment(0, getResources().getString(R.string.IDS_server_error));
            return;
        }
        SearchResponse appListSearchResponse = (SearchResponse) response;
        // Drops replies to earlier words: after searching "ab" and then "abc", the "ab" reply
        // arrives while latestSearchWord is "abc" and returns here.
        if (latestSearchWord != null
            && !latestSearchWord.equals(appListSearchResponse.getKeyWord())) {
            AppLogger.info(
                TAG, "doSearchAction: current search isn't the final search,so pass it");
            return;
        }
        AppLogger.info(TAG, "notifyResult: response is ok,do on response");

        // The fragment parses the reply into a SearchResultFragment state; any value other than
        // STATE_OK or STATE_EMPTY, including STATE_NET_ERROR, ends on the server error page.
        int state = resultFragment.onResponse(response);
        AppLogger.info(TAG, "fragment parse response result:" + state);
        switch (state) {
            case SearchResultFragment.STATE_OK:
                changeFragment(resultFragment, RESULT_TAG);
                break;
            case SearchResultFragment.STATE_EMPTY:
                // An empty auto search goes back to the init page, while an empty manual search
                // still shows the result fragment.
                if (isAutoSearch) {
                    AppLogger.info(TAG, "auto search with empty result,no fragment need replace");
                    // isAutoSaerch 为true,则不需要展示搜索结果为空的界面搜索结果为空的界面
                    showInitFragment();
                } else {
                    changeFragment(resultFragment, RESULT_TAG);
                }
                break;
            default:
                showErrorFragment(0, getResources().getString(R.string.IDS_server_error));
                break;
        }
    }

    /**
     * Builds a new init page each time and passes modelSpId so it loads the matching history.
     */
    private void showInitFragment() {
        Fragment initFragment = new SearchInitFragment();
        BundleHelper helper = new BundleHelper();
        helper.put(SearchInitFragment.MODEL_NAME, modelSpId);
        initFragment.setArguments(helper.getBundle());
        changeFragment(initFragment, INIT_TAG);
    }

    private void showErrorFragment(int code) {
        showErrorFragment(code, null);
    }

    private void showErrorFragment(int code, String errorMessage) {
        changeFragment(ErrorInfoFragment.newInstance(code, errorMessage), ERROR_TAG);
    }

    private void backToInitFragment() {
        showInitFragment();
    }

    private void changeFragment(Fragment fragment, String tag) {
        // No transaction is made once the manager is destroyed, the activity is finishing or its
        // state is saved.
        if (manager == null
            || manager.isDestroyed()
            || isFinishing()
            || manager.isStateSaved()) {
            return;
        }

        // 如果当前处理结果是无结果，则不移出搜索加载页面
        if (INIT_TAG.equals(tag) && LOADING_TAG.equals(nowTag) && !StringUtils
            .isEmpty(latestSearchWord)) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, tag);
        transaction.commitAllowingStateLoss();
        // nowTag changes only when a transaction is actually committed.
        nowTag = tag;
    }

    /**
     * Runs queued searches on the looper of the thread that created it. The weak reference lets
     * the activity be collected while a message is pending, and such a message is then ignored.
     */
    public static class SearchHandler extends Handler {
        public WeakReference<SearchActivity> activityWeakReference;

        public SearchHandler(SearchActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            SearchActivity activity = activityWeakReference.get();
            if (activity != null) {
                BundleHelper helper = new BundleHelper(msg.getData());
                String searchKey = helper.getString(SearchActivity.SEARCH_KEY);
                boolean isAutoSearch = helper.getBoolean(SEARCH_IS_AUTO);
                activity.doSearchAction(searchKey, isAutoSearch);
            }
        }
    }

    /**
     * 重新检查网络
     *
     */
    public void reCheckNetWork() {
        // Checks the network with the application context. With network, an empty word returns to
        // the init page and a set word is searched again as an auto search; without network, error
        // code 0 is shown.
        Context ctx = BaseApplication.getContext();
        boolean isNetConnected = NetworkUtil.isNetworkAvailable(ctx);
        boolean isTextEmpty = TextUtils.isEmpty(latestSearchWord);
        if (isNetConnected) {
            if (isTextEmpty) {
                backToInitFragment();
            } else {
                queryInfo(latestSearchWord, true);
            }
        } else {
            showErrorFragment(0);
        }
    }

    /**
     * 更新当前页面的搜索词
     *
     * @param searchKey 最新的搜索词
     */
    public void updateSearchKey(String searchKey) {
        EditText editText = hwSearchView.findViewById(R.id.search_src_text);
        if (!TextUtils.isEmpty(searchKey)) {
            // Set to false before setText so the text change this causes reaches queryInfo as a
            // manual search.
            isCommonSearch = false;
            editText.setText(searchKey);
            try {
                // Moves the cursor to the end of the new text; an index error is logged and
                // ignored.
                editText.setSelection(editText.getText().length());
            } catch (IndexOutOfBoundsException exception) {
                AppLogger.error(TAG, "updateSearchKey with selection meet IndexOutOfBoundsException.");
            }
        }
        // updateHistory moves a word that is already stored to the end, so writing it here and
        // again when the search runs keeps one copy.
        updateHistory(searchKey);
    }

    /**
     * History is a JSON array of words under modelSpId, oldest first. The first equal entry is
     * removed before the word is appended, and past MAX_SEARCH_HISTORY_COUNT the oldest is
     * dropped: 30 stored words plus a new one make 31, and index 0 goes. A parse error leaves the
     * stored history unchanged.
     */
    private void updateHistory(String searchKey) {
        final EncryptOption spOption = new EncryptOption(1);
        String history = SettingsStore.getStringFromApp(
            modelSpId, "", "200007");
        JSONArray array;
        try {
            if (!StringUtils.isEmpty(history)) {
                array = new JSONArray(history);
                for (int i = 0; i < array.length(); i++) {
                    if (StringUtils.isEqual(searchKey, array.getString(i))) {
                        array.remove(i);
                        break;
                    }
                }
            } else {
                array = new JSONArray();
            }
            array.put(searchKey);
            if (array.length() > MAX_SEARCH_HISTORY_COUNT) {
                array.remove(0);
            }
            SettingsStore.setStringAsync(
                modelSpId,
                array.toString(),
                "200007",
                spOption);
        } catch (JSONException e) {
            AppLogger.error(TAG, "updateHistory with JSONException");
        }
    }
}
