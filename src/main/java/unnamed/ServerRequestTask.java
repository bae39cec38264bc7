/*
 * Runs one server request as an AsyncTask. doInBackground may first read a cached response from a
 * file, then posts the request over HTTP with retries, parses the JSON reply into a ResponseBean
 * and may write the raw reply back to the cache file. notifyCallback delivers results from the
 * background thread. After completion, onPostExecute hands the task to its TaskListener or,
 * without one, to notifyListener. cancelTask cancels both the task and the HTTP client in flight,
 * which postRequest stores in the volatile httpClient field. Subclasses change behaviour through
 * hooks such as fetchResponse, isRetryable and onResponseParsed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestTask extends AsyncTask<RequestBean, Void, ResponseBean> implements RequestCallback {

  public static interface TaskListener {
    void onTaskFinished(ServerRequestTask task);
    void onTaskCancelled(ServerRequestTask task);
  }

  public ResponseHandler errorHandler;
  public IServerCallBack callback;
  public String cacheKey;
  public RequestBean request;
  public ResponseBean response;
  /**
   * Extra headers set by onSuccess and applied to the client in postWithDnsParse; null until
   * onSuccess runs.
   */
  public List<String> headers = null;

  /**
   * Volatile because the background thread writes it in postRequest while cancelTask reads it from
   * whichever thread cancels.
   */
  public volatile HttpClient2 httpClient = null;

  public TaskListener listener;

  /**
   * Set by readFromCache after a successful parse. Once it is true, doInBackground skips reading
   * the cache, and copy carries the flag over.
   */
  public boolean cacheHit = false;

  public boolean usingCache = false;

  /**
   * Counts retries made by shouldRetry. It is never reset on this task, but a copy starts at zero.
   */
  public int retryCount = 0;

  /**
   * Null unless the task was constructed on the main thread. While it is null, doInBackground does
   * not post cached REQUEST_CACHE data.
   */
  public Handler mainHandler;

  /**
   * Static, so the value set from a server-upgrade reply in fetchFromServer is shared by all
   * tasks.
   */
  public static String cacheDir;

  public ServerRequestTask(RequestBean bean, IServerCallBack callback) {
    setRequest(bean);
    this.callback = callback;
    this.errorHandler = new ResponseHandler(this);
    // The key is the request's cache id, with the callback's hash code appended when a callback
    // exists, so the key also varies with the callback.
    setCacheKey(RequestBean.getCacheIdOf(bean));
    if (callback != null) {
      setCacheKey(getCacheKey() + callback.hashCode());
    }

    // Compares thread ids to detect construction on the main thread.
    if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
      mainHandler = new MainThreadHandler(this);
    }
  }

  /**
   * Maps a cache id to a file path made of the cache root followed by the MD5 hex of the id. A
   * null or empty id comes back unchanged, and so does any id whose hash is empty.
   */
  public static String buildCacheFileName(String cacheId) {
    String result = cacheId;
    if (!TextUtils.isEmpty(cacheId)) {
      String idMd5 = md5Hash(cacheId);
      if (!TextUtils.isEmpty(idMd5)) {
        result = ServerCacheConfig.getCacheRoot() + idMd5;
      }
    }

    return result;
  }

  public static String md5Hash(String source) {
    if (source == null) {
      return null;
    } else {
      try {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(source.getBytes("UTF-8"));
        return HexUtils.toHexString(digest.digest());
      } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        // If MD5 or UTF-8 is unavailable, the decimal String hashCode is used instead, so a name
        // is still produced.
        return String.valueOf(source.hashCode());
      }
    }
  }

  public static void removeCache(String cacheId) {
    cacheId = buildCacheFileName(cacheId);
    if (TextUtils.isEmpty(cacheId)) {
      ServerReqKitLog.LOG.i(TAG, "removeCache, fileName is empty");
    } else {
      ServerReqKitLog.LOG.i(TAG, "removeCache");
      FileUtils.deleteFile(new File(cacheId));
    }

  }

  public static void setCacheDir(String dirName) {
    cacheDir = dirName;
  }

  public static String getCacheDir() {
    return cacheDir;
  }

  public final void execute(Executor executor) {
    // An AsyncTask runs only once and executeOnExecutor throws for a task that is not PENDING, so
    // that case is only logged.
    if (this.getStatus() == Status.PENDING) {
      executeOnExecutor(executor, getRequest());
    } else {
      ServerReqKitLog.LOG.w(TAG, "execute Executor Interrupted , getStatus is " + getStatus());
    }

  }

  public final HttpClient2.HttpResponse postRequest(String urlString, String requestData) throws IOException {
    HttpClient2 client = new HttpClient2();
    // Published before the request starts so cancelTask can reach the client. The isCancelled
    // check covers a cancel that happened before the client existed.
    httpClient = client;
    if (isCancelled()) {
      client.cancel();
    }
    client.setTargetServer(getRequest().targetServer);
    // FILE requests go through uploadFile, which gets a one-entry file map built from the single
    // file and its parameter name when both are set. FORM and JSON each pick their MIME type, and
    // any other type posts with no content type.
    if (RequestBean.getContentTypeOf(getRequest()) == RequestBean.ContentType.FILE) {
      if (this.getRequest().getFileParamName() != null && this.getRequest().getFile() != null) {
        this.getRequest().setFileMap(new HashMap());
        this.getRequest().getFileMap().put(this.getRequest().getFileParamName(), this.getRequest().getFile());
      }
      return client.uploadFile(urlString, getRequest().getHost(), requestData, getRequest().getFileMap(), getUserAgent());
    }
    return RequestBean.getContentTypeOf(getRequest()) == RequestBean.ContentType.FORM
        ? postWithDnsParse(urlString, getRequest().getHost(), requestData, getUserAgent(), "application/x-www-form-urlencoded")
        : (RequestBean.getContentTypeOf(getRequest()) == RequestBean.ContentType.JSON
            ? postWithDnsParse(urlString, getRequest().getHost(), requestData, getUserAgent(), "application/json")
            : postWithDnsParse(urlString, getRequest().getHost(), requestData, getUserAgent(), null));
  }

  public boolean isFinished() {
    // True as soon as the task is cancelled, even while doInBackground is still running.
    return getStatus() == Status.FINISHED || isCancelled();
  }

  @Override
  public RequestBean getRequest() {
    return request;
  }

  public boolean isUsingCache() {
    return usingCache;
  }

  public boolean isCacheHit() {
    return cacheHit;
  }

  public void executeDefault() {
    notifyListener(getResponse());
  }

  public void onBeforeRequest() {
  }

  @Override
  public void onCancelled() {
    super.onCancelled();
    if (listener != null) {
      listener.onTaskCancelled(this);
    }

  }

  /**
   * Only response codes 1 and 2 are retried. A cancelled task stops at once, as does any other
   * code, such as the 3 set when there is no network. Because of the post-increment, calls with
   * retryCount 0, 1 and 2 return true. On the fourth failure (count 3) the decision goes to
   * isRetryable, which returns false here, for four fetches in all.
   */
  public boolean shouldRetry(ResponseBean result) {
    if (isCancelled()) {
      return false;
    } else if (ResponseBean.getResponseCodeOf(result) == 1 || ResponseBean.getResponseCodeOf(result) == 2) {
      if (retryCount++ >= 3) {
        return isRetryable(result);
      }
    } else {
      return false;
    }

    return true;
  }

  public boolean isRetryable(ResponseBean result) {
    return false;
  }

  public String getUserAgent() {
    return "Android/1.0";
  }

  public void setResponse(ResponseBean response) {
    this.response = response;
  }

  public void setListener(TaskListener listener) {
    this.listener = listener;
  }

  @Override
  public ResponseBean doInBackground(RequestBean... params) {
    ServerReqKitLog.LOG.i(TAG, "doInBackground, method:" + RequestBean.getMethodOf(getRequest()) + ", requestType:" + RequestBean.getRequestTypeOf(getRequest()));
    ResponseBean cachedData = null;
    // Cache handling applies only to REQUEST_CACHE and REQUEST_CACHE_FIRST, and only while no
    // cache hit has been recorded.
    if (RequestBean.getRequestTypeOf(getRequest()) == RequestBean.RequestType.REQUEST_CACHE || RequestBean.getRequestTypeOf(getRequest()) == RequestBean.RequestType.REQUEST_CACHE_FIRST) {
      if (!isCacheHit()) {
        // The cache is read whenever the network is up or the type is REQUEST_CACHE_FIRST. A
        // REQUEST_CACHE request with no network instead returns a code 3 NO_NETWORK response at
        // once, without calling notifyCallback.
        if (NetworkUtils.isNetworkAvailable(ApplicationWrapper.getInstance().getContext()) || RequestBean.getRequestTypeOf(getRequest()) != RequestBean.RequestType.REQUEST_CACHE) {
          cachedData = loadResponse(getRequest());
        } else {
          ResponseBean bean = null;

          try {
            bean = ResponseBeanFactory.createResponseBean(RequestBean.getMethodOf(getRequest()));
          } catch (InstantiationException e) {
            ServerReqKitLog.LOG.e(TAG, "createResponseBean error, method:" + RequestBean.getMethodOf(getRequest()) + ", retryTimes:" + retryCount, e);
          } catch (IllegalAccessException e) {
            ServerReqKitLog.LOG.e(TAG, "createResponseBean error, method:" + RequestBean.getMethodOf(getRequest()) + ", retryTimes:" + retryCount, e);
          }

          // A plain ResponseBean is used when the factory fails, so a non-null bean is always
          // returned here.
          if (bean == null) {
            bean = new ResponseBean();
          }

          ResponseBean.setResponseCodeOf(bean, 3);
          ResponseBean.setErrCauseOf(bean, ResponseBean.ErrorCause.NO_NETWORK);
          this.setResponse(bean);
          return bean;
        }
      }

      if (cachedData != null) {
        ResponseBean.setResponseTypeOf(cachedData, ResponseBean.ResponseType.FROM_CACHE);
        // REQUEST_CACHE posts the cached data to the main-thread handler and still goes on to the
        // network. REQUEST_CACHE_FIRST delivers and returns the cached data and skips the network.
        if (RequestBean.getRequestTypeOf(getRequest()) == RequestBean.RequestType.REQUEST_CACHE) {
          if (mainHandler != null) {
            Message msg = mainHandler.obtainMessage();
            msg.obj = cachedData;
            mainHandler.sendMessage(msg);
          }
        } else if (RequestBean.getRequestTypeOf(getRequest()) == RequestBean.RequestType.REQUEST_CACHE_FIRST) {
          setResponse(cachedData);
          notifyCallback(cachedData);
          return cachedData;
        }
      }
    }

    // Reached on a cache miss, for every other request type, and after REQUEST_CACHE has posted
    // its cached data.
    ResponseBean result = requestWithRetry();
    notifyCallback(result);
    return result;
  }

  /**
   * fetchResponse returns null here, so the startup checks run only when a subclass returns a
   * StartupResponse. A service-zone flag other than 1 yields a fallback response. Non-zero
   * response or rtn codes yield a startup response that carries those codes and the error cause.
   * Both cases return without entering the fetch loop.
   */
  public final ResponseBean requestWithRetry() {
    ResponseBean result = fetchResponse(this.getRequest());
    if (result != null && result instanceof StartupResponse) {
      if (((StartupResponse)result).getIsServiceZone() != 1) {
        this.setResponse(StartupResponseFactory.createFallbackResponse(this.getRequest()));
        return this.getResponse();
      }

      if (result.getResponseCode() != 0 || result.getRtnCode() != 0) {
        int responseCode = result.getResponseCode();
        int rtnCode = result.getRtnCode();
        ServerReqKitLog.LOG.e(TAG, "preExcuted call StartupRequest failed:" + responseCode + "-" + rtnCode);
        ResponseBean error = StartupResponseFactory.createStartupResponse(this.getRequest());
        ResponseBean.setResponseCodeOf(error, result.getResponseCode());
        ResponseBean.setErrCauseOf(error, result.getErrCause());
        error.setRtnCode(result.getRtnCode());
        this.setResponse(error);
        return this.getResponse();
      }
    }

    ResponseBean response = null;

    // Each pass fetches once, and the loop ends when shouldRetry refuses. There is no delay
    // between attempts, and the last response is stored and returned.
    do {
      if (retryCount > 0 && response != null) {
        ServerReqKitLog.LOG.w(TAG, "call store error! method:" + RequestBean.getMethodOf(getRequest()) + ", responseCode:" + ResponseBean.getResponseCodeOf(response) + ", retryTimes:" + retryCount);
      }

      response = fetchFromServer();
      onResponseReceived(response);
      if (!shouldRetry(response)) {
        this.setResponse(response);
        return this.getResponse();
      }
    } while(true);
  }


  /**
   * Hook that returns null by default, which skips the startup checks in requestWithRetry.
   */
  public ResponseBean fetchResponse(RequestBean request) {
    return null;
  }

  public void onResponseParsed(String requestBody, String responseData, ResponseBean response) {
  }


  public void onResponseReceived(ResponseBean response) {
  }

  public void onInvalidResponse(String requestBody, String responseData) {
  }

  @Override
  public void onPostExecute(ResponseBean result) {
    ServerReqKitLog.LOG.d(TAG, "onPostExecute, method:" + RequestBean.getMethodOf(getRequest()) + ", requestType:" + RequestBean.getRequestTypeOf(getRequest()) + ", responseType:" + ResponseBean.getResponseTypeOf(result));
    // A listener takes over completion handling. Without one, executeDefault delivers
    // getResponse() rather than the result argument.
    if (listener != null) {
      listener.onTaskFinished(this);
    } else {
      executeDefault();
    }

  }

  public String getCacheKey() {
    return cacheKey;
  }

  /**
   * Reads using the request's cache id, not cacheKey.
   */
  public ResponseBean loadResponse(RequestBean requestBean) {
    return this.readFromCache(RequestBean.getCacheIdOf(requestBean));
  }

  /**
   * Fills the given bean from the JSON text and sets response code 0 only after fromJson succeeds,
   * so callers can detect failure by the code. On any caught exception the bean is returned with
   * its earlier code.
   */
  public final ResponseBean parseResponse(String requestBody, String responseData, ResponseBean response) {
    try {
      JSONObject object = new JSONObject(responseData);
      response.fromJson(object);
      ResponseBean.setResponseCodeOf(response, 0);
      onResponseParsed(requestBody, responseData, response);
    } catch (JSONException e) {
      ServerReqKitLog.LOG.e(TAG, "parse json error", e);
    } catch (ClassNotFoundException e) {
      ServerReqKitLog.LOG.e(TAG, "parse json error", e);
    } catch (InstantiationException e) {
      ServerReqKitLog.LOG.e(TAG, "parse json error", e);
    } catch (IllegalAccessException e) {
      ServerReqKitLog.LOG.e(TAG, "parse json error", e);
    }

    return response;
  }

  public ResponseBean getResponse() {
    return response;
  }

  public ServerRequestTask copy() {
    // The copy shares request, callback, response, handler, listener and the cache-hit flag, while
    // retryCount, headers and usingCache start at their defaults.
    ServerRequestTask copyTask = new ServerRequestTask(this.getRequest(), callback);
    copyTask.setResponse(this.getResponse());
    copyTask.mainHandler = mainHandler;
    copyTask.listener = listener;
    copyTask.setCacheHit(this.isCacheHit());
    return copyTask;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public void setUsingCache(boolean cache) {
    usingCache = cache;
  }

  /**
   * Runs on the background thread from doInBackground. A null result is replaced so the callback
   * never receives null. The replacement is a factory-made bean marked UNKNOWN_EXCEPTION, or a
   * plain ResponseBean marked PARAM_ERROR if the factory fails, and either one gets response code
   * 1.
   */
  public final void notifyCallback(ResponseBean result) {
    if (!isCancelled()) {
      if (callback != null) {
        if (result == null) {
          ServerReqKitLog.LOG.e(TAG, "notifyResult, response is null");

          try {
            result = ResponseBeanFactory.createResponseBean(RequestBean.getMethodOf(getRequest()));
          } catch (InstantiationException e) {
            ServerReqKitLog.LOG.e(TAG, "notifyResult, create response error, method:" + RequestBean.getMethodOf(getRequest()), e);
          } catch (IllegalAccessException e) {
            ServerReqKitLog.LOG.e(TAG, "notifyResult, create response error, method:" + RequestBean.getMethodOf(getRequest()), e);
          }

          if (result == null) {
            result = new ResponseBean();
            ResponseBean.setErrCauseOf(result, ResponseBean.ErrorCause.PARAM_ERROR);
          } else {
            ResponseBean.setErrCauseOf(result, ResponseBean.ErrorCause.UNKNOWN_EXCEPTION);
          }

          ResponseBean.setResponseCodeOf(result, 1);
        }

        callback.b(getRequest(), result);
      }
    }
  }

  public ResponseBean fetchFromServer() {
    // A response the session manager already holds for this method is returned without a network
    // call.
    this.setResponse(ServerSessionManager.getInstance().getCachedResponse(getRequest().getMethod()));
    if (this.getResponse() != null) {
      return this.getResponse();
    } else {
      ResponseBean resultBean = null;

      try {
        resultBean = ResponseBeanFactory.createResponseBean(RequestBean.getMethodOf(getRequest()));
        // With no network, the bean is passed to errorHandler with code 3 and NO_NETWORK.
        if (!NetworkUtils.isNetworkAvailable(ApplicationWrapper.getInstance().getContext())) {
          errorHandler.fillResponse(resultBean, 3, ResponseBean.ErrorCause.NO_NETWORK, (Exception) null);
        } else {
          this.onBeforeRequest();
          String requestBody = RequestBean.getRequestDataOf(this.getRequest(), false);
          String requestUrl = RequestBean.getFullUrlOf(this.getRequest());
          String hashRequestContent = RequestBean.getRequestDataOf(this.getRequest(), true);
          ServerReqKitLog.LOG.d(TAG, "callStore request,  method:" + RequestBean.getMethodOf(getRequest()) + ", url:" + requestUrl + ", body hash:" + hashRequestContent.hashCode() + ", body:" + hashRequestContent);
          requestUrl = RequestBean.getFullUrlOf(this.getRequest());
          long callStartTime = System.currentTimeMillis();
          HttpClient2.HttpResponse httpResponse = postRequest(requestUrl, requestBody);
          String responseData = httpResponse.getResData();
          int dnsFlag = httpResponse.getStatusCode();
          // Status 537 sets SERVER_UPGRADES and stores the upgrade info in the static cacheDir.
          // 503 replaces the bean with the session manager's service-unavailable response. Every
          // other status is judged by the body alone.
          if (537 == dnsFlag) {
            ResponseBean.setResponseCodeOf(resultBean, 537);
            ResponseBean.setErrCauseOf(resultBean, ResponseBean.ErrorCause.SERVER_UPGRADES);
            setCacheDir(httpResponse.getUpgradeInfo());
            ServerReqKitLog.LOG.w(TAG, "Server upgrades, method:" + RequestBean.getMethodOf(getRequest()) + ", url:" + requestUrl);
          } else if (503 == dnsFlag) {
            resultBean = ServerSessionManager.getInstance().getServiceUnavailableResponse(this.getRequest().getMethod(), httpResponse.getExtraInfo());
          } else {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Store response error, method:").append(RequestBean.getMethodOf(getRequest()));
            // An empty or non-JSON body gets response code 1, which shouldRetry retries, and
            // onInvalidResponse is called.
            if (TextUtils.isEmpty(responseData)) {
              ResponseBean.setResponseCodeOf(resultBean, 1);
              ResponseBean.setErrCauseOf(resultBean, ResponseBean.ErrorCause.EMPTY_RESDATA);
              logBuilder.append(",resData == null");
              ServerReqKitLog.LOG.w(TAG, logBuilder.toString());
              onInvalidResponse(requestBody, responseData);
            } else if (!StringEmptyChecker.isJsonString(responseData)) {
              ResponseBean.setResponseCodeOf(resultBean, 1);
              ResponseBean.setErrCauseOf(resultBean, ResponseBean.ErrorCause.JSON_ERROR);
              logBuilder.append(", resData is not json string");
              ServerReqKitLog.LOG.w(TAG, logBuilder.toString());
              ServerReqKitLog.LOG.d(TAG, "resData:" + hashRequestContent);
              onInvalidResponse(requestBody, responseData);
            } else {
              // Measures time from just before the post until the body has arrived, before
              // parsing.
              long timeConsume = System.currentTimeMillis() - callStartTime;
              parseResponse(requestBody, responseData, resultBean);
              // writeToCache stores the raw body text, not the parsed bean.
              writeToCache(getRequest(), resultBean, responseData);
              ServerReqKitLog.LOG.d(TAG, "callStore response, method:" + RequestBean.getMethodOf(getRequest()) + ", url:" + requestUrl + ", body hash:" + hashRequestContent.hashCode() + ", time consume:" + timeConsume + ", Receive Json msg:" + ResponseBean.getSafeDataOf(resultBean));
            }
          }

          resultBean.setDnsFailType(httpResponse.getStatusCode());
        }
      } catch (RuntimeException e) {
        // Exceptions, including the IOException rethrown by postWithDnsParse, go to errorHandler.
        // resultBean is still null if the factory itself threw.
        errorHandler.handleException(resultBean, e);
      } catch (Exception e) {
        errorHandler.handleException(resultBean, e);
      }

      return errorHandler.defaultResponse(resultBean);
    }
  }

  private static final String TAG = "ServerAgentImpl";

  public void setRequest(RequestBean request) {
    this.request = request;
  }

  public void setCacheHit(boolean cacheHit) {
    this.cacheHit = cacheHit;
  }

  public final HttpClient2.HttpResponse postWithDnsParse(String url, String host, String requestBody, String userAgent, String contentType) throws IOException {
    HttpClient2 client = new HttpClient2();
    this.httpClient = client;
    if (isCancelled()) {
      client.cancel();
    }
    client.setTargetServer(getRequest().targetServer);

    try {
      client.setHeaders(this.headers);
      // A null content type uses the post overload that takes none.
      if (contentType != null) {
        return client.post(url, host, requestBody, userAgent, contentType);
      } else {
        return client.post(url, host, requestBody, userAgent);
      }
    } catch (IOException e) {
      // Unless the task was cancelled, errorHandler is told the network counts as available when
      // the configured host is reachable or the system reports a poor network. The exception is
      // then rethrown for fetchFromServer to handle.
      if (!isCancelled()) {
        errorHandler.setNetworkAvailable(NetworkUtils.isHostReachable(HostConfig.getHost()) || SystemStatus.isPoorNetwork());
      }

      ServerReqKitLog.LOG.w(TAG, "doPostWithDnsParse() error, method:" + RequestBean.getMethodOf(this.getRequest()) + ", url:" + url + ", currentTime:" + System.currentTimeMillis() + ", " + e.getClass().getSimpleName());
      throw e;
    }
  }

  public ResponseBean readFromCache(String cacheId) {
    if ((cacheId = buildCacheFileName(cacheId)) == null) {
      return null;
    } else {
      try {
        ResponseBean result = null;
        CacheFile cacheFile = new CacheFile(cacheId);
        // An expiry of 0 turns off the age check. Age is counted in whole hours by integer
        // division. A file written 7,199,999 ms ago counts as 1 hour, so with an expiry of 2 it is
        // still used, while 7,200,000 ms counts as 2 and returns null.
        if (RequestBean.getCacheExpiredTimeOf(request) != 0) {
          long cacheTimeStamp = cacheFile.getTimestamp();
          long elapseTime = (System.currentTimeMillis() - cacheTimeStamp) / 1000L / 3600L;
          if (elapseTime >= RequestBean.getCacheExpiredTimeOf(request)) {
            ServerReqKitLog.LOG.i(TAG, "The cache has expired:" + RequestBean.getMethodOf(request));
            return null;
          }
        }

        result = ResponseBeanFactory.createResponseBean(RequestBean.getMethodOf(request));
        String cacheData = (String)cacheFile.read();
        // An empty file gives null, the same as a miss.
        if (!TextUtils.isEmpty(cacheData)) {
          ServerReqKitLog.LOG.i(TAG, "readFromCache, method:" + RequestBean.getMethodOf(request));
          ResponseBean.setResponseTypeOf(result, ResponseBean.ResponseType.FROM_CACHE);
          this.parseResponse("requestCache", cacheData, result);
          // Counts as a hit only when parsing succeeded. An unparsed result reads as no cache.
          if (ResponseBean.getResponseCodeOf(result) == 0) {
            this.setCacheHit(true);
          } else {
            result = null;
          }
        } else {
          result = null;
        }

        return result;
      } catch (IllegalAccessException e) {
        ServerReqKitLog.LOG.e(TAG, "readFromCache error, request.method:" + RequestBean.getMethodOf(request), e);
      } catch (InstantiationException e) {
        ServerReqKitLog.LOG.e(TAG, "readFromCache error, request.method:" + RequestBean.getMethodOf(request), e);
      }

      return null;
    }
  }

  public void writeToCache(RequestBean request, ResponseBean response, String resData) {
    // Writes only for the four cache-using request types, and only when both the response and rtn
    // codes are 0. REQUEST_REF_CACHE responses are also marked REF_CACHE.
    if ((RequestBean.getRequestTypeOf(request) == RequestBean.RequestType.REQUEST_CACHE || RequestBean.getRequestTypeOf(request) == RequestBean.RequestType.REQUEST_CACHE_FIRST || RequestBean.getRequestTypeOf(request) == RequestBean.RequestType.REQUEST_REF_CACHE || RequestBean.getRequestTypeOf(request) == RequestBean.RequestType.REQUEST_NETWORK_REF_CACHE) && ResponseBean.getResponseCodeOf(response) == 0 && ResponseBean.getRtnCodeOf(response) == 0) {
      String cacheId = RequestBean.getCacheIdOf(request);
      ServerReqKitLog.LOG.i(TAG, "requestType:" + RequestBean.getRequestTypeOf(request) + ",wirteCache, method:" + RequestBean.getMethodOf(request));
      String fileName = buildCacheFileName(cacheId);
      if (fileName != null) {
        CacheFile outputFile = new CacheFile(fileName);
        outputFile.write(resData);
        if (RequestBean.getRequestTypeOf(request) == RequestBean.RequestType.REQUEST_REF_CACHE) {
          ResponseBean.setResponseTypeOf(response, ResponseBean.ResponseType.REF_CACHE);
        }
      }

    }
  }

  /**
   * Called from onPostExecute through executeDefault, so it runs on the main thread. It fills a
   * null result the same way notifyCallback does before the callback call.
   */
  public void notifyListener(ResponseBean result) {
    if (!isCancelled()) {
      if (callback != null) {
        if (result == null) {
          ServerReqKitLog.LOG.i(TAG, "notifyResult, method:" + RequestBean.getMethodOf(getRequest()) + ", response is null");

          try {
            result = ResponseBeanFactory.createResponseBean(RequestBean.getMethodOf(getRequest()));
          } catch (InstantiationException e) {
            ServerReqKitLog.LOG.e(TAG, "notifyResult, create response error, method:" + RequestBean.getMethodOf(getRequest()), e);
          } catch (IllegalAccessException e) {
            ServerReqKitLog.LOG.e(TAG, "notifyResult, create response error, method:" + RequestBean.getMethodOf(getRequest()), e);
          }

          if (result == null) {
            result = new ResponseBean();
            ResponseBean.setErrCauseOf(result, ResponseBean.ErrorCause.PARAM_ERROR);
          } else {
            ResponseBean.setErrCauseOf(result, ResponseBean.ErrorCause.UNKNOWN_EXCEPTION);
          }

          ResponseBean.setResponseCodeOf(result, 1);
        }

        callback.a(getRequest(), result);
      }
    }
  }

  public void cancelTask(boolean mayInterruptIfRunning) {
    // Through isFinished, a second call or a call after completion does nothing.
    if (!isFinished()) {
      ServerReqKitLog.LOG.i(TAG, "cancelTask, method:" + RequestBean.getMethodOf(getRequest()) + ", requestType:" + RequestBean.getRequestTypeOf(getRequest()));
      cancel(mayInterruptIfRunning);
      HttpClient2 client = httpClient;
      if (client != null) {
        // Stops the request in flight after the AsyncTask itself is cancelled.
        client.cancel();
        httpClient = null;
      }
    }
  }

  @Override
  public void onError(String url, Throwable e) {
    // Only logs the failure; whether to retry is decided by shouldRetry.
    String errorMsg = "invoke store error, exceptionType:" + e.getClass().getSimpleName() + ", url:" + url + ", method:" + RequestBean.getMethodOf(this.getRequest()) + ", retryTimes:" + retryCount;
    ServerReqKitLog.LOG.e(TAG, errorMsg);
  }

  @Override
  public void onSuccess(List<String> result) {
    // Stored for postWithDnsParse to apply to later posts.
    this.headers = result;
  }
}
