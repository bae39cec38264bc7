/*
 * Builds a POST request to the terms service that either queries or signs the user agreement for
 * the logged-in account, chosen by the request type given at construction. body() reads the
 * current login info and derives the country and a lowercase language. It then builds a JSON bean
 * for the chosen operation and wraps it in a form-style string holding the service name, the
 * URL-encoded access token and the URL-encoded JSON. headers() parses the terms domain for its
 * host and returns a fixed header set. A missing login, an unknown request type or an empty access
 * token leads to an empty body rather than an exception.
 */
package com.huawei.agconnect.main.cloud.request.agreement;

import android.text.TextUtils;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementQueryReqBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementQueryReqInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementSignReqBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementSignReqInfo;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.agconnect.main.utils.LanguageUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLogger2;
import unnamed.BaseHttpRequest;
import unnamed.GsonUtils;
import unnamed.HttpResponse;
import unnamed.StringUtils2;

/**
 * UserAgreementRequest.
 */
public class UserAgreementRequest extends BaseHttpRequest {
    public static final String TAG = "UserAgreementRequest";

    /**
     * Request types switched on in body(); any other value produces an empty body.
     */
    public static final int REQUEST_TYPE_QUERY = 1;

    public static final int REQUEST_TYPE_SIGN = 2;

    /**
     * Service names written into the nsp_svc field of the body, one for each request type.
     */
    public static final String SIGN_NSP_SVC = "as.user.sign";

    public static final String QUERY_NSP_SVC = "as.user.query";

    public static final String URL_PATH = "/agreementservice/user";

    /**
     * Charset name handed to URLEncoder.encode, which takes the charset as a string.
     */
    public static final String BYTE_FORMAT_CHARSET_NAME = "UTF-8";

    public int requestType;

    public String countryCode;

    /**
     * constructor.
     *
     * @param requestTypeTmp object for request type, query or sign.
     * @param countryCodeTmp country code.
     */
    public UserAgreementRequest(int requestTypeTmp, String countryCodeTmp) {
        super();
        this.requestType = requestTypeTmp;
        this.countryCode = countryCodeTmp;
    }

    @Override
    public HttpMethod httpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String baseUrl() {
        // 调用GRS服务，获取基地址中心http域名
        return GrsManager.getInstance().getTermsDomain();
    }

    @Override
    public String path() {
        return URL_PATH;
    }

    @Override
    public Map<String, String> queryParam() {
        return Collections.emptyMap();
    }

    @Override
    public byte[] body() {
        CommonLoginInfo commonLoginInfo = AccountUtils.getLoginUserInfo();
        // Without login info there is no access token to send, so an empty body is returned.
        if (commonLoginInfo == null) {
            AppLogger2.warn(TAG, "commonLoginInfo is null");
            return new byte[0];
        }

        // Despite its name, this holds the login country code; it becomes the country of each sign
        // item.
        String acceptLanguage = commonLoginInfo.getCountryCode();

        String acceptLang = LanguageUtil.getInstance().getAgcLanguageType(false);
        // A missing language becomes an empty string, so the sign template never gets a null
        // language.
        if (StringUtils2.isNullOrEmpty(acceptLang)) {
            acceptLang = "";
        } else {
            // Lowercasing with a fixed English locale keeps the result independent of the device's
            // default locale, whose case rules can differ; for example, EN becomes en.
            Locale loc = Locale.ENGLISH;
            acceptLang = acceptLang.toLowerCase(loc);
        }

        String amasBody;
        switch (this.requestType) {
            case REQUEST_TYPE_SIGN: {
                // 处理sign请求
                List<Integer> agreementTypes = new ArrayList<>();

                // Only agreement type 345 is signed.
                agreementTypes.add(345);

                // Acts as a template: its country, language and agree flag (always true here) are
                // copied onto each sign item.
                UserAgreementSignReqInfo token = new UserAgreementSignReqInfo(acceptLanguage, acceptLang, true);

                UserAgreementSignReqBean request = buildSignReqBean(token, agreementTypes);

                String request2 = GsonUtils.objectToJson(request);

                amasBody = obtainBody(SIGN_NSP_SVC, commonLoginInfo.getAccessToken(), request2);
                break;
            }

            // The query path uses the countryCode field from construction, not the login country,
            // and ignores the language.
            case REQUEST_TYPE_QUERY: {
                // 处理query请求
                UserAgreementQueryReqBean request = buildQueryReqBean();

                String request2 = GsonUtils.objectToJson(request);

                amasBody = obtainBody(QUERY_NSP_SVC, commonLoginInfo.getAccessToken(), request2);
                break;
            }

            default:
                AppLogger2.warn(TAG, "requestType is wrong");
                return new byte[0];
        }

        return amasBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> headers() {
        // A base URL that cannot be parsed is caught and leaves urlTemp null, which the next check
        // turns into an empty map.
        URL urlTemp = null;
        try {
            urlTemp = new URL(baseUrl());
        } catch (IOException ex) {
            AppLogger2.error(TAG, "signHttpReq exception error");
        }

        if (urlTemp == null) {
            AppLogger2.error(TAG, "urlTemp is null");
            return new HashMap<>(16);
        }

        Map<String, String> paramTmp = obtainHeader(urlTemp.getHost());
        return paramTmp;
    }

    @Override
    public HttpResponse createResponse() {
        return new AgcHttpResponse();
    }

    @Override
    public String contentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public boolean validHeaderMap(Map<String, String> headerMap) {
        return true;
    }

    /**
     * Mirrors the version query bean: one item of type 345 for the stored country.
     */
    private UserAgreementQueryReqBean buildQueryReqBean() {
        UserAgreementQueryReqBean requestBean = new UserAgreementQueryReqBean();
        // With no country code, the bean has no agreement info, so the query carries no item.
        if (TextUtils.isEmpty(countryCode)) {
            AppLogger2.warn(TAG, "countryCode is empty");
            return requestBean;
        }
        UserAgreementQueryReqInfo queryReqInfo = new UserAgreementQueryReqInfo();
        queryReqInfo.setAgreementType(345);
        queryReqInfo.setCountry(countryCode);

        List<UserAgreementQueryReqInfo> reqInfoList = new ArrayList<>(10);
        reqInfoList.add(queryReqInfo);
        requestBean.setAgreementInfo(reqInfoList);

        return requestBean;
    }

    private UserAgreementSignReqBean buildSignReqBean(UserAgreementSignReqInfo token, List<Integer> agreementTypes) {
        UserAgreementSignReqBean userAgreementSignReqBean = new UserAgreementSignReqBean();
        List<UserAgreementSignReqInfo> reqInfoList = new ArrayList<>(10);
        // One sign item per agreement type; with the single type 345, the list holds one item.
        for (Integer agreementType : agreementTypes) {
            UserAgreementSignReqInfo agreementInfo = new UserAgreementSignReqInfo();
            // A null template leaves agree, country and language unset; only the agreement type is
            // filled.
            if (token != null) {
                agreementInfo.setAgree(token.isAgree());
                agreementInfo.setCountry(token.getCountry());
                agreementInfo.setLanguage(token.getLanguage());
            }
            agreementInfo.setAgreementType(agreementType);
            reqInfoList.add(agreementInfo);
        }
        userAgreementSignReqBean.setSignInfo(reqInfoList);
        return userAgreementSignReqBean;
    }

    private String obtainBody(String nspService, String accessTokenTmp, String param) {
        // The result looks like nsp_svc=as.user.sign&access_token=<encoded token>&request=<encoded
        // JSON>. Encoding turns characters such as & and = inside the token or JSON into percent
        // escapes, so they cannot split fields.
        String tempStr = "nsp_svc" + "=" + nspService;

        // An empty or null access token discards the partial string, and body() then sends zero
        // bytes.
        if (TextUtils.isEmpty(accessTokenTmp)) {
            return "";
        }

        try {
            tempStr += "&" + "access_token" + "="
                + URLEncoder.encode(accessTokenTmp, BYTE_FORMAT_CHARSET_NAME);

            tempStr += "&" + "request" + "=" + URLEncoder.encode(param, BYTE_FORMAT_CHARSET_NAME);
        } catch (UnsupportedEncodingException ex) {
            AppLogger2.error(TAG, "obtainBody UnsupportedEncodingException");
        }

        return tempStr;
    }

    /**
     * Fixed headers with Host taken from the parsed terms domain; no parent headers are merged.
     */
    private HashMap<String, String> obtainHeader(String host) {
        HashMap<String, String> formMap = new HashMap<>(16);
        formMap.put("Content-Type", "text/plain; charset=UTF-8");
        formMap.put("Content-Encoding", "gzip");
        formMap.put("Connection", "Keep-Alive");
        formMap.put("User-Agent", "Android/1.0");
        formMap.put("Host", host);

        return formMap;
    }
}
