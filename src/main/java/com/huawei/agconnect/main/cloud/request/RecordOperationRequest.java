/*
 * Posts an operation on an interaction record to the CIS service. The operation type and the
 * InteractInfo are fixed at construction. body() turns them into UTF-8 JSON, copying the record id
 * and, only when they are non-empty, the chat and app ids.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.cloud.serverbean.interactcenter.InteractInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.StringUtils;

/**
 * RecordOperationRequest
 *
 */
public class RecordOperationRequest extends AgcPostHttpRequest {
    public static final String TAG = "RecordOperationRequest";
    public static final String URL_PATH = "cis/interactive_service/v1/record/operation";
    /**
     * body() sends whatever operateType the constructor received and does not compare it with this
     * constant.
     */
    public static final int OPERATE_DETAIL = 3;
    public final int operateType;
    public final InteractInfo interactInfo;

    public RecordOperationRequest(int operateType, InteractInfo interactInfo) {
        this.operateType = operateType;
        this.interactInfo = interactInfo;
    }

    /**
     * With a null InteractInfo the body holds only operateType, e.g. {"operateType":3}. With a
     * record whose chatId is empty, chatId is left out while recordId and a non-empty appId are
     * included.
     */
    @Override
    public byte[] body() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("operateType", operateType);
            if (interactInfo != null) {
                requestBody.put("recordId", interactInfo.getRecordId());
                if (StringUtils.isNotNullOrEmpty(interactInfo.getChatId())) {
                    requestBody.put("chatId", interactInfo.getChatId());
                }
                if (StringUtils.isNotNullOrEmpty(interactInfo.getAppId())) {
                    requestBody.put("appId", interactInfo.getAppId());
                }
            }
        } catch (JSONException e) {
            AppLogger.logError(TAG, "build RecordOperationRequest body meet JSONException.");
        }

        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public String getMicroServiceName() {
        return "CIS";
    }
}
