/*
 * Wraps two backend calls as tasks: the all-app overview for a date range and one page of the app
 * list. Each method sends its request through HttpRequestSender and completes a
 * TaskCompletionSource from the callback, so callers attach to the returned task instead of
 * waiting. Failures do not fail the task. A null or non-OK response is logged and the task
 * completes with a null result, so consumers must check for null.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

import com.huawei.agconnect.main.cloud.request.AllAppOverviewRequest;
import com.huawei.agconnect.main.cloud.request.AppListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AllAppOverviewResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppListResponseBean;
import com.huawei.agconnect.main.utils.DateFormatUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;
import unnamed.ResultCallback;
import unnamed.HttpRequestSender;

/**
 * 应用分析请求
 *
 * @see AllAppOverviewRequest
 * @see AppListRequest
 */
public class AppAnalyseServer {

    public static final String TAG = "AppAnalyseServer";

    /**
     * 请求所有应用的数据总览
     *
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param appIds 应用ID
     * @return 封装应用分析数据
     */
    public static CompleteTask<AllAppOverviewResponse> requestAllAppOverviewData(Date startDate, Date endDate,
        String appIds) {
        // Dates are sent as yyyyMMdd day strings, so the time of day is dropped.
        String startTime = DateFormatUtil.dateToStr(startDate, "yyyyMMdd");
        String endTime = DateFormatUtil.dateToStr(endDate, "yyyyMMdd");

        Map<String, String> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The currency and the daily time granularity are fixed here; only the dates and the app
        // ids vary per call.
        params.put("currency", "CNY");
        // appIds is passed through exactly as given, so formatting the id list is up to the
        // caller.
        params.put("appIDs", appIds);
        params.put("timeType", "d");

        final TaskCompletionSource<AllAppOverviewResponse> taskCompletionSource = new TaskCompletionSource<>();
        HttpRequestSender.send(new AllAppOverviewRequest(params), new ResultCallback<AgcHttpResponse>() {
            @Override
            public void notifyResult(AgcHttpResponse result) {
                if (result == null || !result.isOk()) {
                    AppLogger.error(TAG, result == null
                        ? "requestAllAppOverviewData, response is null."
                        : "requestAllAppOverviewData failed: " + result.getErrorMessage());
                    taskCompletionSource.setResult(null);
                    return;
                }
                // The response body is parsed into the overview bean, and whatever getHttpBean
                // returns becomes the task result.
                AllAppOverviewResponse allAppOverview = result.getHttpBean(AllAppOverviewResponse.class);
                taskCompletionSource.setResult(allAppOverview);
            }
        });
        return taskCompletionSource.getTask();
    }

    /**
     * 请求分页应用的列表信息
     *
     * @param pageIndex 当前的索引页
     * @return 应用列表返回数据
     */
    public static CompleteTask<AppListResponseBean> requestAppListData(int pageIndex) {
        final TaskCompletionSource<AppListResponseBean> taskCompletionSource = new TaskCompletionSource<>();
        HttpRequestSender
            .send(new AppListRequest(pageIndex, AppAnalyseConst.PAGE_COUNT), new ResultCallback<AgcHttpResponse>() {
                @Override
                public void notifyResult(AgcHttpResponse result) {
                    if (result == null || !result.isOk()) {
                        AppLogger.error(TAG, result == null
                            ? "requestAppListData, response is null."
                            : "requestAppListData failed: " + result.getErrorMessage());
                        taskCompletionSource.setResult(null);
                        return;
                    }
                    AppListResponseBean serverAppListResponseBean = result.getHttpBean(AppListResponseBean.class);
                    taskCompletionSource.setResult(serverAppListResponseBean);
                }
            });

        // The task can be returned before the response arrives. Its result is set only inside
        // notifyResult.
        return taskCompletionSource.getTask();
    }
}
