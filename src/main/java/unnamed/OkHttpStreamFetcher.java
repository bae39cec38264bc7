/*
 * Glide-style fetcher that downloads a URL with OkHttp and hands the response body to the callback
 * as an InputStream. loadData builds the request with the model's headers, queues the call and
 * blocks on a latch until a callback fires. It then reports either the stored IOException or a
 * stream sized by the response length. cleanup closes the stream and body afterwards, and cancel
 * can stop the call from another thread.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class OkHttpStreamFetcher implements Fetcher<InputStream> {
    public final Call.Factory callFactory;
    public final StringUrl urlModel;
    /**
     * Volatile because cancel may read it on a different thread from the one that loadData runs
     * on.
     */
    public volatile Call call;
    public InputStream stream;
    public ResponseBody responseBody;
    /**
     * Set by the network callbacks or by an interruption, then read after the latch opens to pick
     * the outcome.
     */
    public IOException e = null;

    public OkHttpStreamFetcher(Call.Factory client, StringUrl url) {
        this.callFactory = client;
        this.urlModel = url;
    }

    @Override
    public void cleanup() {
        // Both are closed: the body stays open even after a failed response, so it still has to be
        // released.
        FileUtils.closeQuietly(stream);
        FileUtils.closeQuietly(responseBody);
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void cancel() {
        // A local copy avoids a second read of the volatile field between the check and the call.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    public final String getUserAgent() {
        String userAgent = UserAgentUtils.getUserAgent();
        // An empty user agent is replaced by the fallback string.
        return TextUtils.isEmpty(userAgent) ? "Android/1.0" : userAgent;
    }

    @Override
    public void loadData(@NonNull Priority2 priority, @NonNull final DataCallback<? super InputStream> callback) {
        RequestTracker.getInstance().onRequestStart(urlModel.getUrl());
        Request.Builder builder = new Request.Builder().url(urlModel.getUrl());
        Map<String, String> map = urlModel.getHeaders();

        // The model's headers go first; addHeader appends rather than replaces, so the fixed
        // headers below are added alongside any with the same name.
        for (Map.Entry<String, String> headerEntry : map.entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("User-Agent", this.getUserAgent());
        // builder is always a Request.Builder, so the request is built through
        // OkHttp3Instrumentation.
        Request request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder);
        // Only OkHttpClient factories get instrumented calls; other factories create calls
        // directly.
        if (callFactory instanceof OkHttpClient) {
            call = OkHttp3Instrumentation.newCall((OkHttpClient) callFactory, request);
        } else {
            call = callFactory.newCall(request);
        }
        // Used to wait synchronously for the asynchronous call to complete.
        final CountDownLatch latch = new CountDownLatch(1);
        // The call runs on OkHttp's threads while the latch below holds this thread, so loadData
        // returns only after a callback has fired.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error("OkHttpGlideFetcher", e.toString());
                // The error is stored before countDown so that the waiting thread sees it when the
                // latch opens.
                OkHttpStreamFetcher.this.e = e;
                latch.countDown();
                if (call != null && !call.isCanceled()) {
                    Logger2.warn("OkHttpGlideFetcher", OkHttpStreamFetcher.this.urlModel.getUrl());
                }
                RequestTracker.getInstance().onRequestFailure(OkHttpStreamFetcher.this.urlModel.getUrl());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is kept even when the status is not a success, so cleanup can close it.
                responseBody = response.body();
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes a failure that carries the code, for example
                    // "Request failed with code: 404".
                    e = new IOException("Request failed with code: " + response.code());
                    if (call != null && !call.isCanceled()) {
                        Logger2.warn("OkHttpGlideFetcher", OkHttpStreamFetcher.this.urlModel.getUrl() + " ,onResponse code: " + response.code());
                    }
                }

                latch.countDown();
                RequestTracker.getInstance().onRequestResponse(OkHttpStreamFetcher.this.urlModel.getUrl());
            }
        });

        try {
            // Blocks the calling thread; an interruption is turned into an IOException so the
            // caller still gets onLoadFailed.
            latch.await();
        } catch (InterruptedException e) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("OkHttpGlideFetcher", "InterruptedException:" + e.toString());
            }
            this.e = new IOException("Interrupted while waiting for response", e);
        }

        if (e != null) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("OkHttpGlideFetcher", "InterruptedException:" + e.toString());
            }

            callback.onLoadFailed(e);
        } else {
            // contentLength is -1 when the length is unknown, and the size given to the wrapper
            // comes straight from it.
            long contentLength = this.responseBody.contentLength();
            this.stream = SizedInputStream.obtain(this.responseBody.byteStream(), contentLength);
            callback.onDataReady(this.stream);
        }
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
