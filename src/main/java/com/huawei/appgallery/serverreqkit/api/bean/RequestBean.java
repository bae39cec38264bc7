/*
 * Base request model that turns its own public fields into either a sorted URL query string or
 * JSON, with an optional safe mode for logging. getRequestData picks the format from the content
 * type. The query path gathers parameter fields with getParamFields and merges in the fields of a
 * class registered for the method name. Each field is then rendered by fieldToString, which masks
 * privacy and non-printable fields when safe is true. fillCommonParams is an empty hook that
 * BaseRequestBean overrides to refresh per-send values. URL, cache, route and file settings are
 * plain state, also exposed through static accessors.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import androidx.annotation.Nullable;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyParam;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger3;
import unnamed.FieldUtils;
import unnamed.ParamField;
import unnamed.RequestBeanRegistry;
import unnamed.RouteStrategy;
import unnamed.StrUtils;
import unnamed.StringUtils;

public class RequestBean extends JsonBean {
    /**
     * END_FLAG
     */
    public static final String END_FLAG = "_";

    public static final String TAG = "RequestBean";


    /**
     * These static wrappers call the matching instance methods on the given bean, so subclass
     * overrides still apply; a null bean throws NullPointerException.
     */
    public static String getRequestDataOf(RequestBean requestBean, boolean safe)
            throws IllegalAccessException, IllegalArgumentException {
        return requestBean.getRequestData(safe);
    }


    public static String getCacheIdOf(RequestBean requestBean) {
        return requestBean.getCacheId();
    }


    public static String getFullUrlOf(RequestBean requestBean) {
        return requestBean.getFullUrl();
    }


    public static String getMethodOf(RequestBean requestBean) {
        return requestBean.getMethod();
    }


    public static RequestType getRequestTypeOf(RequestBean requestBean) {
        return requestBean.getRequestType();
    }


    public static ContentType getContentTypeOf(RequestBean requestBean) {
        return requestBean.getContentType();
    }


    public static int getCacheExpiredTimeOf(RequestBean requestBean) {
        return requestBean.getCacheExpiredTime();
    }


    /**
     * 请求接口方法
     */
    public String method_;

    /**
     * Sent as the parameter ver because of the trailing underscore; defaults to "1.1".
     */
    public String ver_ = "1.1";

    /**
     * Chooses the URL suffix in getFullUrl; the default value selects the fixed clientApi path.
     */
    public String targetServer = "server.store";

    /**
     * host
     */
    public String host;

    /**
     * Used as the URL suffix only when targetServer is neither server.store nor server.uc.
     */
    public String storeApi;


    /**
     * Replaced on every buildQueryString call by a new registry instance for the current method,
     * which may be null; fieldToString reads ADD-marked fields from it.
     */
    public RequestBean addRequestBean;

    /**
     * 请求内容类型
     */
    public ContentType reqContentType = ContentType.URI;

    /**
     * 上传文件名字段
     */
    public String fileParamName;

    /**
     * 缓存Id
     */
    public String cacheID;

    /**
     * requestId
     */
    public String requestId;

    /**
     * 文件
     */
    public String file;

    /**
     * 上传文件列表
     */
    public Map<String, String> fileMap;

    /**
     * 请求数据类型
     */
    public RequestType requestType = RequestType.REQUEST_NETWORK;

    /**
     * 缓存有效期
     */
    public int cacheExpiredTime = 0;

    /**
     * 路由策略
     */
    public RouteStrategy routeStrategy = RouteStrategy.getDefault();

    /**
     * 获取请求接口方法
     *
     * @return 请求接口方法
     */
    public String getMethod() {
        return method_;
    }

    public ContentType getContentType() {
        return reqContentType;
    }

    /**
     * getFullUrl
     *
     * @return
     */
    public String getFullUrl() {
        // For example, url "base/" with the default targetServer gives "base/clientApi", while
        // targetServer "other" with storeApi "x" gives "base/x". A null url turns into the text
        // "null" through string concatenation.
        if ("server.store".equals(targetServer) || "server.uc".equals(targetServer)) {
            return url + "clientApi";
        } else{
            return url + storeApi;
        }

    }

    /**
     * 获取requestId
     *
     * @return
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 获取当前请求类型
     *
     * @return
     */
    public RequestType getRequestType() {
        return requestType;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    /**
     * ContentType
     */
    public enum ContentType {
        /**
         * 请求文件
         */
        FILE,
        /**
         * 请求地址
         */
        URI,
        /**
         * 请求表单
         */
        FORM,
        /**
         * JSON makes getRequestData return the whole bean as JSON instead of a query string.
         */
        JSON
    }

    /**
     * 请求缓存类型
     */
    public enum RequestType {
        /**
         * 先从缓存取一次数据，再从网络获取一次数据
         */
        REQUEST_CACHE_FIRST,
        /**
         * 只从缓存取数据
         */
        REQUEST_CACHE,
        /**
         * 只从网络获取数据
         */
        REQUEST_NETWORK,
        /**
         * 先从网络获取数据，然后更新缓存
         */
        REQUEST_NETWORK_REF_CACHE,
        /**
         * 先从缓存取一次数据，然后更新缓存
         */
        REQUEST_REF_CACHE
    }

    /**
     * url
     */
    public String url;

    /**
     * 获取请求url值
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return (new StringBuilder(64)).append("RequestBean [method_=").append(this.method_).append(", ver_=")
                .append(this.ver_).append(", requestType=").append(this.requestType).append(", cacheExpiredTime=")
                .append(String.valueOf(this.cacheExpiredTime)).append("]").toString();
    }

    public String getFile() {
        return file;
    }

    public Map<String, String> getFileMap() {
        return fileMap;
    }

    public String getFileParamName() {
        return fileParamName;
    }

    public String getHost() {
        return host;
    }

    /**
     * 获取请求的数据
     *
     * @param safe
     * @return
     */
    public String getRequestData(boolean safe) throws IllegalAccessException, IllegalArgumentException {
        // Common params are refreshed only for real sends. Safe output reuses the values the bean
        // already holds, so logging does not update timestamps or session data.
        if (!safe) {
            fillCommonParams();
        }

        if (getContentType() == ContentType.JSON) {
            return safe ? getSafeData() : toJson();
        } else {
            return buildQueryString(safe);
        }
    }

    /**
     * 填充公共参数
     */
    public void fillCommonParams() {

    }

    /**
     * 获取请求字符串
     *
     * @param safe
     * @return
     */
    public String buildQueryString(boolean safe) throws IllegalAccessException, IllegalArgumentException {
        Map<String, Field> paramFieldMap = getParamFields();
        String[] paramNameArrays = new String[paramFieldMap.size()];
        paramFieldMap.keySet().toArray(paramNameArrays);
        // Sorting gives a stable alphabetical order: fields method_ "m" and ver_ "1.1" produce
        // "method=m&ver=1.1".
        Arrays.sort(paramNameArrays);
        StringBuilder params = new StringBuilder();
        String paramName = null;
        String enryptValue = null;
        // Must run before the loop, because fieldToString reads ADD-marked fields from this
        // instance.
        addRequestBean = RequestBeanRegistry.create(getMethod());
        for (String name : paramNameArrays) {
            Field field = paramFieldMap.get(name);
            String value = fieldToString(field, safe);
            // Null values, including fields whose read failed, are left out entirely rather than
            // sent empty.
            if (value == null) {
                continue;
            }
            paramName = name;

            // Only the value is URL-encoded; names are appended as they are.
            enryptValue = StringUtils.urlEncode(value);

            params.append(paramName);
            params.append("=");
            params.append(enryptValue);
            params.append("&");
        }
        // Removes the trailing separator; with no parameters the result is the empty string.
        int len = params.length();
        if (len > 0 && params.charAt(len - 1) == '&') {
            params.deleteCharAt(len - 1);
        }
        return params.toString();
    }

    /**
     * 获取参数map
     *
     * @return Map<String, Field>
     */
    public final Map<String, Field> getParamFields() {
        // Keys are parameter names: a field named cno_ is registered as cno, and a field without
        // the underscore counts only if it has ParamField. A later field with the same key
        // replaces the earlier one.
        Map<String, Field> fieldMap = new HashMap();

        for (Field field : FieldUtils.getAllFields(this.getClass())) {
            String name = field.getName();
            if (name.endsWith("_")) {
                fieldMap.put(StrUtils.substring(name, 0, name.length() - 1), field);
            } else if (field.isAnnotationPresent(ParamField.class)) {
                fieldMap.put(name, field);
            }
        }
        // A class registered for the method name can edit this set; with no such class, the fields
        // of this bean are returned as collected.
        Class<?> extraClass = RequestBeanRegistry.findClass(getMethod());
        if (extraClass == null) {
            return fieldMap;
        }

        for (Field field : FieldUtils.getAllFields(extraClass)) {
            field.setAccessible(true);
            String name = field.getName();
            ModifyType modifyType = getModifyType(field);
            // Extra fields without a ModifyParam annotation are skipped, because getModifyType
            // reports NONE for them.
            if (modifyType == ModifyType.NONE) {
                continue;
            }
            // Uses the same naming rule as above: ADD registers the extra field under the stripped
            // name, and REMOVE drops that name even if a field of this bean put it there.
            if (name.endsWith("_")) {
                name = name.substring(0, name.length() - 1);
                if (modifyType == ModifyType.ADD) {
                    fieldMap.put(name, field);
                } else if (modifyType == ModifyType.REMOVE) {
                    fieldMap.remove(name);
                }
            } else if (field.isAnnotationPresent(ParamField.class)) {
                if (modifyType == ModifyType.ADD) {
                    fieldMap.put(name, field);
                } else if (modifyType == ModifyType.REMOVE) {
                    fieldMap.remove(name);
                }
            }
        }
        return fieldMap;
    }

    /**
     * 获取注解
     *
     * @param field
     * @return
     */
    public final ModifyType getModifyType(Field field) {
        // Returns the paramType of the first ModifyParam among the declared annotations; a field
        // without one counts as NONE.
        ModifyType modifyType = ModifyType.NONE;

        Annotation[] annotations = field.getDeclaredAnnotations();
        if (annotations == null || annotations.length < 1) {
            return modifyType;
        }

        for (Annotation annotion : annotations) {
            if (annotion instanceof ModifyParam) {
                ModifyParam modify = (ModifyParam) annotion;
                return modify.paramType();
            }
        }

        return modifyType;
    }

    /**
     * 将字段转化为字符串
     *
     * @param field
     * @param safe
     * @return
     */
    public String fieldToString(Field field, boolean safe) {
        // The original accessibility is restored in finally, so the field object is left as it was
        // found even when get throws.
        boolean accessible = field.isAccessible();
        Object value = null;
        try {
            field.setAccessible(true);
            // Fields marked ADD take their value from the registry-created bean instead of this
            // one; every other field is read from this instance.
            if (addRequestBean != null && getModifyType(field) == ModifyType.ADD) {
                value = field.get(addRequestBean);
            } else{
                value = field.get(this);
            }

            field.setAccessible(accessible);
            // 最终jsonbean确认可以打印再打
            if (value != null && value instanceof JsonBean) {
                StringBuilder builder = new StringBuilder();
                if (safe) {
                    return appendFilteredJson(field, (JsonBean) value, builder);
                }
                return appendJson(field, (JsonBean) value, builder);
            } else if (value != null) {
                // In safe mode a privacy field becomes "****" and a non-printable one becomes "*".
                // Privacy is checked first, so a field that is both shows four stars.
                if (safe) {
                    if (JsonBean.isFieldPrivacy(field)) {
                        value = "****";
                    } else if (!JsonBean.isFieldCanPrint(field)) {
                        value = "*";
                    }
                }
                return String.valueOf(value);
            } else {
                return null;
            }

        } catch (IllegalAccessException exception) {
            // On an access failure the error is logged with the field name and null is returned,
            // so buildQueryString skips that parameter.
            AppLogger3.logger.e(TAG, "IllegalAccessException:" + field.getName());
        } finally {
            field.setAccessible(accessible);
        }
        return null;
    }

    /**
     * 拼接JsonBean
     *
     * @param field
     * @param bean
     * @param builder
     * @return
     */
    @Nullable
    public final String appendJson(Field field, JsonBean bean, StringBuilder builder) {
        try {
            // Writes into the caller's builder, which fieldToString always passes in empty, so the
            // result is just this bean's JSON.
            bean.toJson(builder);
            return builder.toString();
        } catch (IllegalAccessException exception) {
            AppLogger3.logger.e(TAG, "toJson failed:" + field.getName());
        }
        return null;
    }

    /**
     * 拼接过滤的JsonBean
     *
     * @param field
     * @param bean
     * @param builder
     * @return
     */
    @Nullable
    public final String appendFilteredJson(Field field, JsonBean bean, StringBuilder builder) {
        // The field's own level comes first: a masked field returns its stars without expansion,
        // and only a printable field has its bean filtered through toFilterJson.
        if (JsonBean.isFieldPrivacy(field)) {
            return "****";
        } else if (!JsonBean.isFieldCanPrint(field)) {
            return "*";
        }
        try {
            bean.toFilterJson(builder);
            return builder.toString();
        } catch (IllegalAccessException exception) {
            AppLogger3.logger.e(TAG, "toFilterJson failed:" + field.getName());
        }
        return null;
    }

    /**
     * setMethod
     *
     * @param method_
     */
    public void setMethod(String method_) {
        // The method name also selects the registry class used by getParamFields and
        // buildQueryString, so set it before serializing.
        this.method_ = method_;
    }

    /**
     * setCacheId
     *
     * @param cacheId
     */
    public void setCacheId(String cacheId) {
        this.cacheID = cacheId;
    }

    /**
     * 获取cacheId
     *
     * @return
     */
    public String getCacheId() {
        return cacheID;
    }

    /**
     * setRequestType
     *
     * @param type
     */
    public void setRequestType(RequestType type) {
        this.requestType = type;
    }

    /**
     * getCacheExpiredTime
     *
     * @return
     */
    public int getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    /**
     * setFileMap
     *
     * @param map
     */
    public void setFileMap(Map<String, String> map) {
        this.fileMap = map;
    }

    /**
     * @param strategy 设置路由策略
     */
    public void setRouteStrategy(RouteStrategy strategy) {
        // A null strategy is accepted; BaseRequestBean.setBlockIfProtocolNotAgreed stores null
        // when blocking is requested.
        this.routeStrategy = strategy;
    }

    /**
     * 设置StoreApi
     *
     * @param api
     */
    public void setStoreApi(String api) {
        this.storeApi = api;
    }

    /**
     * 设置url值
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置version
     *
     * @param ver_
     */
    public void setVer(String ver_) {
        this.ver_ = ver_;
    }

    /**
     * setRequestId
     *
     * @param requestId
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

}
