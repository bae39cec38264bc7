/*
 * Answers, for a named event, which message to show, choosing between the stored message cache and
 * a server fetch. Cache reads and the follow-up steps run on a single-thread executor, while
 * network work is handed to an AppMessagingFetcher with its own executor. getMessage chains
 * loadAndCheckCache, which decides the response to use, into MessageSelector and MessageConverter.
 * Every outcome is delivered through a TaskCompletionSource.
 */
package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.AGCAppMessagingException;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.DisplayRecordStore;
import com.huawei.agconnect.appmessaging.internal.storage.ForceFetchManager;
import com.huawei.agconnect.appmessaging.internal.storage.MessageCache;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.CompleteTask;
import unnamed.Continuation;
import unnamed.TaskAwaiter;
import unnamed.TaskCompletionSource;

public class AppMessagingRepository {

    public static final String TAG = "d";

    public static final AppMessagingRepository INSTANCE = new AppMessagingRepository();


    /**
     * Single thread for cache loading and both continuations, so they never run in parallel with
     * each other.
     */
    public final Executor executor;

    public AppMessagingFetcher fetcher;

    public AppMessagingRepository() {
        this.executor = Executors.newSingleThreadExecutor();
        this.fetcher = new AppMessagingFetcher();
    }

    public static AppMessagingRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the cached response. Test devices and forced fetches wait for the server, an empty
     * cache yields null and an expired cache is returned while a refresh runs.
     *
     * @return task with the response to use
     */
    private CompleteTask<AppMessagingResponse> loadAndCheckCache() {

        final TaskCompletionSource<AppMessagingResponse> source = new TaskCompletionSource<>();

        loadFromCache().continueWithTask(executor,
                new Continuation<AppMessagingResponse, CompleteTask<AppMessagingResponse>>() {
                    @Override
                    public CompleteTask<AppMessagingResponse> then(
                            CompleteTask<AppMessagingResponse> task) {
                        // Display records are cleaned up on every load, ahead of any fetch started
                        // below that sends them.
                        DisplayRecordStore.getInstance().cleanUp();
                        AppMessagingResponse cachedResponse = task.getResult();
                        if (cachedResponse == null) {
                            Logger.i(TAG, "message cache is empty, start fetch msg from server");
                            // An empty cache starts a fetch and answers null at once; an accepted
                            // reply is saved to the cache for later calls.
                            fetchWithFetcher(source, null);
                            source.setResult(null);
                            return source.getTask();
                        }

                        // Test devices always wait for the server reply instead of using the
                        // cache.
                        if (cachedResponse.isTestDevice()) {
                            Logger.i(TAG, "isTestDevice");
                            return fetchWithFetcher(source, cachedResponse);
                        }

                        // An allowed force fetch is cleared before fetching, so one request leads
                        // to one server call that the caller waits for.
                        if (ForceFetchManager.getInstance().isForceFetchAllowed()) {
                            Logger.i(TAG, "force fetch server by sdk");
                            ForceFetchManager.getInstance().clearForceFetch();
                            return fetchWithFetcher(source, cachedResponse);
                        }

                        if (cachedResponse.isExpire()) {
                            Logger.i(TAG, "cache time has expired, start refreshing msg");
                            fetchWithFetcher(source, cachedResponse);
                        }

                        source.setResult(cachedResponse);
                        return source.getTask();

                    }
                });
        return source.getTask();
    }

    /**
     * Reads MessageCache on executor and returns its response, or null when nothing is stored.
     */
    private CompleteTask<AppMessagingResponse> loadFromCache() {
        return TaskAwaiter.callAsync(executor, new Callable<AppMessagingResponse>() {
            @Override
            public AppMessagingResponse call() {
                Logger.i(TAG, "fetch message from cache");
                return MessageCache.getInstance().load();
            }
        });
    }

    /**
     * Starts the fetcher with the same source, so the fetch's outcome completes the task that
     * loadAndCheckCache returned.
     */
    private CompleteTask<AppMessagingResponse> fetchWithFetcher(
            TaskCompletionSource<AppMessagingResponse> source,
            AppMessagingResponse existingResponse) {
        return fetcher.fetch(source, existingResponse);
    }

    public CompleteTask<AppMessage> getMessage(final String event) {

        final TaskCompletionSource<AppMessage> source = new TaskCompletionSource<>();
        loadAndCheckCache().continueWithTask(executor,
                new Continuation<AppMessagingResponse, CompleteTask<AppMessage>>() {
                    @Override
                    public CompleteTask<AppMessage> then(
                            CompleteTask<AppMessagingResponse> responseTask) {
                        // A null response, from an empty cache or a skipped fetch, gives a null
                        // message, which AppMessagingManager ignores.
                        if (responseTask.isSuccessful()) {
                            if (responseTask.getResult() == null) {
                                source.setResult(null);
                            } else {
                                // The event picks one message out of the response's list, and a
                                // conversion failure fails the task with that exception.
                                AppMessagingResponse.Message msg =
                                        MessageSelector.select(event, responseTask.getResult().getMessages());
                                try {
                                    source.setResult(MessageConverter.toAppMessage(msg));
                                } catch (AGCAppMessagingException exp) {
                                    source.setException(exp);
                                }
                            }
                        } else {
                            // Failures from the fetch reach the caller unchanged as the task's
                            // exception.
                            source.setException(responseTask.getException());
                        }
                        return source.getTask();
                    }
                });
        return source.getTask();
    }
}
