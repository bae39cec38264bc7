package com.huawei.agconnect.main.cloud.response;

/**
 * 搜索列表返回信息
 *
 */
public class SearchListResponse extends AgcHttpResponse implements SearchResponse {
    public String keyWord;

    /**
     * 搜索列表构造函数
     *
     * @param keyWord 关键字
     */
    public SearchListResponse(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 获取关键词
     *
     * @return keyword
     * @see SearchResponse#getKeyWord()
     */
    @Override
    public String getKeyWord() {
        // Never returns null: a missing keyword comes back as an empty string.
        return keyWord == null ? "" : keyWord;
    }
}
