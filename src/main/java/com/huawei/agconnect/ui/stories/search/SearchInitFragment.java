/*
 * Shows the stored search history for the key passed as MODEL_NAME, newest first, and hides the
 * history view when nothing is stored or the data yields no entries. Tapping an item closes the
 * keyboard and hands the word to SearchActivity.updateSearchKey, which fills the search field and
 * starts a search.
 */
package com.huawei.agconnect.ui.stories.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.agconnect.ui.stories.search.view.SearchHistory;
import com.huawei.connect.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppLogger;
import unnamed.StringUtils;
import unnamed.SettingsStore;

/**
 *
 * 搜索的初始化页面
 *
 */
public class SearchInitFragment extends Fragment {

    public static final String MODEL_NAME = "MODEL_SP_NAME";
    public static final String TAG = "SearchInitFragment";
    /**
     * Stays null when no arguments were given; it is the key SearchActivity writes history under.
     */
    public String modelSpName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modelSpName = getArguments().getString(MODEL_NAME);
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_init, container, false);
        SearchHistory searchHistory = (SearchHistory) view.findViewById(R.id.searchHistoryContainer);

        String result = SettingsStore.getStringFromApp(
            modelSpName, null, "200007");
        if (TextUtils.isEmpty(result)) {
            AppLogger.info(TAG, "No search history");
            // INVISIBLE hides the view but keeps its space in the layout.
            searchHistory.setVisibility(View.INVISIBLE);
            return view;
        }
        List<String> historyData = getHistoryData();
        // Catches both an empty array and JSON that fails to parse, since each yields an empty
        // list.
        if (historyData.size() <= 0) {
            AppLogger.info(TAG, "No search history");
            searchHistory.setVisibility(View.INVISIBLE);
            return view;
        }

        searchHistory.setSpModel(modelSpName);
        searchHistory.setHistoryData(getContext(), historyData);
        searchHistory.setOnItemSearchClickListener(
            (cell, data) -> {
                // 更新搜索框
                FragmentActivity activity = getActivity();
                // Only a SearchActivity host reacts; with any other host the tap does nothing.
                if (activity instanceof SearchActivity) {
                    SearchActivity searchActivity = (SearchActivity) activity;
                    searchActivity.closeInputMethod();
                    searchActivity.updateSearchKey(data.toString());
                }
            });
        return view;
    }

    /**
     * 获取搜索历史，最新的在前
     *
     * @return 搜索历史数据
     */
    private List<String> getHistoryData() {
        // Reverses the stored oldest-first array, so ["a","b","c"] becomes [c, b, a].
        String jsonData = SettingsStore.getStringFromApp(
            modelSpName, null, "200007");
        if (StringUtils.isEmpty(jsonData)) {
            return Collections.emptyList();
        }
        try {
            JSONArray array = new JSONArray(jsonData);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0, len = array.length(); i < len; ++i) {
                list.add(array.getString(len - i - 1));
            }
            return list;
        } catch (JSONException e) {
            AppLogger.error(TAG, "getHistoryData with JSONException");
            return Collections.emptyList();
        }
    }
}
