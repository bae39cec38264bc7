package com.huawei.agconnect.main.cloud.response;

/**
 * 搜索返回信息
 *
 */
public interface SearchResponse {
    /**
     * 获取关键词
     *
     * @return 关键词
     */
    String getKeyWord();
}
