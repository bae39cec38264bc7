/*
 * Turns server interaction records into InteractInfo entries for display, capped by the remote
 * setting agc_app_interact_num, and builds the detail page address for an entry.
 * generateInteractList fills the result in priority order. First come records whose ids appear in
 * the server's topN setting, then version-review records of type 101, then records of style 2, 1
 * and 0. Each group except the topN group is sorted by InteractInfo's natural order; the topN
 * group follows the setting's order. Each stage removes the records it uses from the caller's
 * list, so later stages only see what is left. One shared instance keeps the topN setting once it
 * has been fetched.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import androidx.annotation.WorkerThread;

import com.huawei.agconnect.main.cloud.request.UsageConfigRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveApp;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveChat;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveContent;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecord;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveTemplate;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.InteractInfo;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.UsageConfigParameter;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.UsageConfigResponseBean;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.UserInfoTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger2;
import unnamed.GsonUtils;
import unnamed.HttpRequestSender;
import unnamed.ListUtils2;
import unnamed.StringUtils2;

/**
 * 交互信息的管理
 */
public class InteractInfoManager {
    /**
     * 生效类型为1时，取EffectiveApps字段
     */
    public static final int EFFECTIVE_APP = 1;

    /**
     * 记录类型边界值，当类型取值大于此边界值时取chatList对应数据生成交互信息
     */
    public static final int TYPE_BOUNDARY = 100;

    /**
     * 版本状态记录类型
     */
    public static final int TYPE_VERSION_REVIEW = 101;

    public static final String RECORD_TYPE = "recordType";

    public static final String RECORD_ID = "recordId";

    public static final String APP_ID = "appId";

    public static final String CHAT_ID = "chatId";

    public static final String TAG = "InteractInfoManager";

    public static final String CIS_DETAIL = "cis_detail";

    /**
     * topN配置
     */
    public String topNValue = "";

    private InteractInfoManager() {

    }

    /**
     * 获取单例对象
     *
     * @return 交互中心信息管理对象
     */
    public static InteractInfoManager getInstance() {
        return InteractInfoManager.InstanceHolder.INSTANCE;
    }

    /**
     * 根据记录组装交互信息
     *
     * @param dataList 交互记录
     * @return 交互信息
     */
    @WorkerThread
    public List<InteractInfo> generateInteractList(List<EffectiveRecord> dataList) {
        List<InteractInfo> interactList = new ArrayList<>();

        // 记录数目，云侧配置
        Long remote = RemoteConfigManager.getInstance().getConfigValueAsLong("agc_app_interact_num");
        // A missing remote value counts as 0, which means nothing is shown.
        int show_interact_num = remote != null ? remote.intValue() : 0;
        AppLogger2.info(TAG, "show num remote: " +show_interact_num);
        // 云侧配置为0，不展示信息
        if (show_interact_num <= 0 || ListUtils2.isEmpty(dataList)) {
            AppLogger2.info(TAG, "don't need to show record.");
            return interactList;
        }

        // Makes a blocking network request while topNValue is still empty, which is why this
        // method is marked for a worker thread.
        getTopNValueFromServer();
        // 从TopN配置中获取首位数据
        interactList.addAll(getTopNList(dataList, show_interact_num));
        // The returned list is a subList view of interactList, trimmed to the limit. One record
        // can yield several entries, so a stage may overshoot: with a limit of 3, two topN entries
        // plus two rejections give four, and the first three are returned.
        if (interactList.size() >= show_interact_num) {
            return interactList.subList(0, show_interact_num);
        }

        // 选择驳回的版本数据
        interactList.addAll(getRejectInfos(dataList));

        if (interactList.size() >= show_interact_num) {
            return interactList.subList(0, show_interact_num);
        }

        // 按样式数值依次处理
        int[] styleRange = {2, 1, 0};

        // 组装交互中心的信息
        for (int style : styleRange) {
            Iterator<EffectiveRecord> recordIterator = dataList.iterator();
            List<InteractInfo> tempList = new ArrayList<InteractInfo>();
            while (recordIterator.hasNext()) {
                EffectiveRecord record = recordIterator.next();
                if (record.getStyle() == style) {
                    // 根据服务侧记录信息生成待显示的交互信息
                    tempList.addAll(initInteractInfo(record));
                    // Removing the used record leaves dataList holding only records no stage has
                    // consumed, so the caller's list must support removal.
                    recordIterator.remove();
                }
            }
            Collections.sort(tempList);
            interactList.addAll(tempList);
            if (interactList.size() >= show_interact_num) {
                return interactList.subList(0, show_interact_num);
            }
        }
        return interactList;
    }

    /**
     * 获取交互中心详情的h5路径
     *
     * @param interactInfo 交互信息
     * @return h5路径
     */
    public String getInteractDetailH5Url(InteractInfo interactInfo) {
        // Example: with an h5 path p, type 101, record id 9 and app id 12, the result is
        // p?recordType=101&recordId=9&appId=12; appId and chatId are appended only when non-empty.
        StringBuilder urlBuilder = new StringBuilder();
        String h5Module = RemoteConfigManager.getInstance().getH5PathParam(CIS_DETAIL);
        urlBuilder.append(h5Module);
        urlBuilder.append("?");
        urlBuilder.append(RECORD_TYPE);
        urlBuilder.append("=");
        urlBuilder.append(interactInfo.getType());
        urlBuilder.append("&");
        urlBuilder.append(RECORD_ID);
        urlBuilder.append("=");
        urlBuilder.append(interactInfo.getRecordId());
        if (StringUtils2.isNotNullOrEmpty(interactInfo.getAppId())) {
            urlBuilder.append("&");
            urlBuilder.append(APP_ID);
            urlBuilder.append("=");
            urlBuilder.append(interactInfo.getAppId());
        }
        if (StringUtils2.isNotNullOrEmpty(interactInfo.getChatId())) {
            urlBuilder.append("&");
            urlBuilder.append(CHAT_ID);
            urlBuilder.append("=");
            urlBuilder.append(interactInfo.getChatId());
        }
        return urlBuilder.toString();
    }

    private List<InteractInfo> getRejectInfos(List<EffectiveRecord> recordList) {
        Iterator<EffectiveRecord> recordIterator = recordList.iterator();
        List<InteractInfo> rejectInfos = new ArrayList<InteractInfo>();
        // 遍历所有交互信息,找到type为101的交互记录,根据记录初始化交互信息
        while (recordIterator.hasNext()) {
            EffectiveRecord effectiveRecord = recordIterator.next();
            // Type 101 is above TYPE_BOUNDARY, so initInteractInfo expands these records per chat
            // through generateInteractInfoWithChat.
            if (effectiveRecord.getType() == TYPE_VERSION_REVIEW) {
                rejectInfos.addAll(initInteractInfo(effectiveRecord));
                recordIterator.remove();
            }
        }
        Collections.sort(rejectInfos);
        return rejectInfos;
    }

    /**
     * Walks the topN ids in order and takes every remaining record with each id, so a repeated id
     * finds nothing the second time. The size check runs only after a whole id is handled, so the
     * result may exceed show_interact_num and is trimmed by the caller.
     */
    private List<InteractInfo> getTopNList(List<EffectiveRecord> recordList, int show_interact_num) {
        List<InteractInfo> interactInfos = new ArrayList<>();
        if (StringUtils2.isNullOrEmpty(topNValue)) {
            return interactInfos;
        }
        // 数组位置代表顺序
        String[] topN = topNValue.split(",");
        // 遍历每个记录id, 找到对应记录放入列表
        for (String key : topN) {
            if (StringUtils2.isNullOrEmpty(key)) {
                continue;
            }
            Iterator<EffectiveRecord> topNIterator = recordList.iterator();
            // 遍历所有记录信息,找到对应id的值，初始化并移出待处理列表
            while (topNIterator.hasNext()) {
                EffectiveRecord effectiveRecord = topNIterator.next();
                if (key.equals(effectiveRecord.getRecordId())) {
                    interactInfos.addAll(initInteractInfo(effectiveRecord));
                    topNIterator.remove();
                }
            }
            // 找到需要的记录遍历结束
            if (interactInfos.size() >= show_interact_num) {
                break;
            }
        }
        return interactInfos;
    }

    /**
     * 查询参数配置
     */
    private void getTopNValueFromServer() {
        if (StringUtils2.isNotNullOrEmpty(topNValue)) {
            return;
        }
        // The same parameter name is sent and then searched for among the returned parameters; on
        // a failed response or no matching name, topNValue stays as it was and the next call asks
        // again.
        UsageConfigRequest usageConfigRequest = new UsageConfigRequest(null, "cis.record.sort.topN");
        AgcHttpResponse httpResponse = (AgcHttpResponse) HttpRequestSender.send(usageConfigRequest);
        if (httpResponse != null && httpResponse.isOk()) {
            UsageConfigResponseBean handlerBean = httpResponse.getHttpBean(UsageConfigResponseBean.class);
            if (handlerBean == null || handlerBean.getParameters() == null) {
                return;
            }
            for (UsageConfigParameter parameter : handlerBean.getParameters()) {
                if ("cis.record.sort.topN".equals(parameter.getName())) {
                    topNValue = parameter.getValue();
                    break;
                }
            }
        }
    }

    /**
     * A null record, template or content list yields an empty list, so the record is dropped even
     * though the caller has already removed it. Only the first content's top text is used as the
     * template.
     */
    private List<InteractInfo> initInteractInfo(EffectiveRecord effectiveRecord) {
        List<InteractInfo> infos = new ArrayList<>();
        if (effectiveRecord == null) {
            return infos;
        }
        InteractInfo interactInfo = new InteractInfo();
        interactInfo.setRecordId(effectiveRecord.getRecordId());
        interactInfo.setStyle(effectiveRecord.getStyle());
        interactInfo.setType(effectiveRecord.getType());
        interactInfo.setStartTime(effectiveRecord.getStartTime());
        EffectiveTemplate template = effectiveRecord.getTemplate();
        if (template == null) {
            return infos;
        }
        List<EffectiveContent> contentList = template.getContents();
        if (contentList == null) {
            return infos;
        }

        // 取第一个内容
        for (EffectiveContent effectiveContent : contentList) {
            interactInfo.setContentTop(effectiveContent.getContentTop());
            break;
        }

        // 类型大于边界值时按ChatList生成交互信息
        if (effectiveRecord.getType() > TYPE_BOUNDARY) {
            infos.addAll(generateInteractInfoWithChat(effectiveRecord, interactInfo));
            return infos;
        }

        // 生效类型为应用且EffectiveApps非空时，每个应用生成一条交互信息
        if (effectiveRecord.getEffectiveType() == EFFECTIVE_APP && effectiveRecord.getEffectiveApps() != null) {
            for (EffectiveApp app : effectiveRecord.getEffectiveApps()) {
                // Each app gets its own deepCopy of the base entry, and the app serialized to JSON
                // supplies the template values.
                InteractInfo newInteractInfo = interactInfo.deepCopy();
                newInteractInfo.setAppId(app.getAppId());
                newInteractInfo.setContentTop(parseTemplateContent(newInteractInfo.getContentTop(),
                        GsonUtils.objectToJson(app)));
                infos.add(newInteractInfo);
            }
        } else {
            infos.add(interactInfo);
        }
        return infos;
    }

    /**
     * With no chat list, the base entry is copied once. Otherwise there is one entry per chat,
     * with its app id taken from app A or app B depending on which user equals the current team
     * id.
     */
    private List<InteractInfo> generateInteractInfoWithChat(EffectiveRecord effectiveRecord,
                                                            InteractInfo initialInfo) {
        List<InteractInfo> infos = new ArrayList<>();
        // ChatList字段为空，则直接添加原有信息
        if (effectiveRecord.getChatList() == null) {
            infos.add(initialInfo.deepCopy());
            return infos;
        }

        // 遍历chatList填充自己的应用信息
        for (EffectiveChat effectiveChat : effectiveRecord.getChatList()) {
            InteractInfo newInteractInfo = initialInfo.deepCopy();
            // ChatId非空时设置ChatId
            if (StringUtils2.isNotNullOrEmpty(effectiveChat.getChatId())) {
                newInteractInfo.setChatId(effectiveChat.getChatId());
            }
            // ChatList对应的a方和b方信息
            String teamId = UserInfoTable.getInstance().getTeamId();
            if (teamId.equals(effectiveChat.getUserA())) {
                newInteractInfo.setAppId(effectiveChat.getAppA());
            } else if (teamId.equals(effectiveChat.getUserB())) {
                newInteractInfo.setAppId(effectiveChat.getAppB());
            } else {
                // teamId与chatUser均不匹配时仅记录日志
                AppLogger2.info(TAG, "teamId didn't match with any user.");
            }

            // 填充模板信息
            newInteractInfo.setContentTop(
                    parseTemplateContent(newInteractInfo.getContentTop(), effectiveChat.getParams()));
            infos.add(newInteractInfo);
        }
        return infos;
    }

    /**
     * Replaces each ${key} in content with that key's value from the params JSON, then deletes any
     * placeholder left. Example: content "${name} has ${n}" with {"name":"A"} gives "A has ".
     * Values pass through Matcher.quoteReplacement, so $ and backslash in them stay literal. Empty
     * params, or any caught exception, return the original content, discarding any partial
     * replacements.
     */
    private String parseTemplateContent(String content, String params) {
        if (StringUtils2.isNullOrEmpty(params)) {
            return content;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> jsonKey = jsonObject.keys();
            String replacedContent = content;
            while (jsonKey.hasNext()) {
                String keyItem = jsonKey.next();
                if (keyItem == null) {
                    continue;
                }
                String key = "\\$\\{" + keyItem + "\\}";
                // Tests for the bare key name rather than the full placeholder; if the name is
                // absent, its placeholder cannot be present either.
                if (replacedContent.contains(keyItem)) {
                    if ("appId".equals(keyItem)) {
                        // appId中可能带有字母, 需要过滤掉字母和空格
                        replacedContent = replacedContent.replaceAll(key, Matcher.quoteReplacement(
                                jsonObject.getString(keyItem).replaceAll("[A-Z a-z]", "")));
                    } else {
                        replacedContent = replacedContent.replaceAll(key,
                                Matcher.quoteReplacement(jsonObject.getString(keyItem)));
                    }
                }
            }
            // 清除剩余的占位符
            return replacedContent.replaceAll("\\$\\{.*?\\}", "");
        } catch (JSONException ignored) {
            AppLogger2.warn(TAG, "parse param meet Exception.");
        } catch (PatternSyntaxException ignored) {
            AppLogger2.warn(TAG, "patternSyntax meet Exception.");
        } catch (NoSuchElementException ignored) {
            AppLogger2.warn(TAG, "out of index.");
        }
        return content;
    }

    /**
     * The JVM creates INSTANCE when this holder class is first used, which happens in getInstance.
     */
    public static class InstanceHolder {
        public static final InteractInfoManager INSTANCE = new InteractInfoManager();
    }
}
