/*
 * Fetches in-app messages from the server on a private single-thread executor and completes a
 * caller-supplied task source with the outcome. fetch queues requestMessages on that executor.
 * requestMessages skips the call if a request is still running, sends the request with the stored
 * display records, and handles the reply on the same executor. Accepted replies are returned and
 * then drive resource prefetching, deletion of removed messages and saving to the message cache.
 * Rejected or throttled replies fall back to the cached response, and other failures fail the
 * task.
 */
package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.AGCAppMessagingException;
import com.huawei.agconnect.appmessaging.display.cache.ResourceCache;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingBackend;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.server.ConnectRet;
import com.huawei.agconnect.appmessaging.internal.storage.DisplayRecordStore;
import com.huawei.agconnect.appmessaging.internal.storage.MessageCache;
import com.huawei.agconnect.common.api.Logger;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.CompleteListener;
import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

public class AppMessagingFetcher {

    public static final String TAG = "c";

    /**
     * Set while a request is in flight. It is read and written only on executor, because
     * requestMessages and its completion listener both run there.
     */
    public boolean fetching = false;

    public Executor executor = Executors.newSingleThreadExecutor();

    private void requestMessages(final TaskCompletionSource<AppMessagingResponse> source,
        final AppMessagingResponse existingResp) {
        // A call that arrives during a running request completes its task with null rather than
        // queueing a second request.
        if (fetching) {
            Logger.i(TAG, "other message is fetching, ignore this time");
            source.setResult(null);
            return;
        }

        fetching = true;

        // The earlier response's tag and test flag go out with the request; without one they are
        // null and 0.
        String testTag = existingResp == null ? null : existingResp.getTag();
        int fetchedTimes = existingResp == null ? 0 : existingResp.getTestFlag();
        Logger.i(TAG, "fetch message from server");

        AppMessagingBackend.sendMessageRequest(executor, testTag, fetchedTimes,
            DisplayRecordStore.getInstance().getDisplayRecords()).
                addOnCompleteListener(executor,
                        new CompleteListener<AppMessagingResponse>() {
                            @Override public void onComplete(
                                    CompleteTask<AppMessagingResponse> task) {
                                if (task.isSuccessful() && task.getResult() != null) {
                                    AppMessagingResponse resp = task.getResult();
                                    if (resp.getMessages() != null) {
                                        Logger.i(TAG, "fetch msg from sever success, count is " +
                                            resp.getMessages().size());
                                    }
                                    if (resp.getTestFlag() == 1) {
                                        Logger.i(TAG, "This device is a test device");
                                    }

                                    ConnectRet ret = resp.getRet();
                                    // A reply with no ret block gives null, and nothing is cached.
                                    if (ret == null) {
                                        source.setResult(null);
                                    } else {
                                        int retCode = ret.getCode();
                                        Logger.i(TAG, "ret code is " + retCode + " ,ret msg is "
                                            + ret.getMsg());
                                        // Code 0 and the one other listed code count as accepted.
                                        // The result is set before the side effects, so the caller
                                        // may continue before the prefetch, deletions and cache
                                        // save finish.
                                        if (retCode == 0
                                            || retCode == 205070337) {
                                            source.setResult(resp);
                                            Set<String> refreshIds = MessageConverter.getRefreshIds(resp);
                                            ResourceCache.getInstance().prefetch(refreshIds);
                                            List<Long> deleteIds = resp.getDeletedIds();
                                            if (deleteIds != null && deleteIds.size() > 0) {
                                                DisplayRecordStore.getInstance().delete(deleteIds);
                                                ResourceCache.getInstance().remove(deleteIds);
                                            }
                                            MessageCache.getInstance().save(task.getResult());
                                        } else {
                                            // Any other code answers with the stored cache instead
                                            // of the new reply.
                                            source.setResult(MessageCache.getInstance().load());
                                        }
                                    }
                                } else {
                                    Exception exception = task.getException();
                                    // Error code 2 is logged as throttling and answered from the
                                    // cache; any other failure is passed on as the task's
                                    // exception.
                                    if (exception instanceof AGCAppMessagingException
                                        && 2 == ((AGCAppMessagingException) exception)
                                            .getCode()) {
                                        Logger.i(TAG, "fetch throttled, used cache instead");
                                        source.setResult(MessageCache.getInstance().load());
                                    } else {
                                        source.setException(exception);
                                        Logger.e(TAG, "fetch message from server error:"
                                            + task.getException());
                                    }
                                }
                                // Cleared after every reply so the next fetch is allowed; it runs
                                // on executor like the check above.
                                fetching = false;
                            }
                        });
    }

    /* runs the request on the fetcher's own executor */
    public CompleteTask<AppMessagingResponse> fetch(
            final TaskCompletionSource<AppMessagingResponse> source,
            final AppMessagingResponse existingResp) {
        // Returns at once; the returned task completes when requestMessages or its listener sets a
        // result or exception on source.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                requestMessages(source, existingResp);
            }
        });
        return source.getTask();
    }
}
