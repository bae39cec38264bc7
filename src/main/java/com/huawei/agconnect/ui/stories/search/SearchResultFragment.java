/*
 * Defines what a search result page provides to SearchActivity: it builds the request for a word,
 * then parses the reply into a state. SearchActivity shows the page on STATE_OK, handles
 * STATE_EMPTY by search type and shows a server error for any other value.
 */
package com.huawei.agconnect.ui.stories.search;

import androidx.fragment.app.Fragment;

import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;

import unnamed.BaseHttpRequest;

/**
 * 搜索结果页面
 *
 */
public abstract class SearchResultFragment extends Fragment {
    public static final int STATE_OK = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_NET_ERROR = 2;

    /**
     * 根据关键词获取请求体
     *
     * @param searchWord 搜索关键词
     * @return 搜索请求
     */
    public abstract BaseHttpRequest getFragmentRequest(String searchWord);

    /**
     * 收到回包时调用逻辑
     *
     * @param response 服务端回包
     * @return 解析结果状态
     */
    public abstract int onResponse(AgcHttpResponse response);
}
