/*
 * Runs a chain of server requests in order and hands each response to an ExecuteListener, which is
 * set directly or taken from the host activity when it implements the interface. On creation the
 * fragment retains itself and starts loading unless dataReady is set. The listener fills a fresh
 * request queue and the entry at currentRequestIndex is sent. ServerCallBackImpl holds a result
 * while the host is below STARTED and delivers it on ON_START. The listener's return value either
 * advances the index to the next queued request or resets it to 0. onDestroy cancels the latest
 * task through the TaskDispatcher.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlockTask;
import unnamed.ClickCallbacks;
import unnamed.ComponentLookup;
import unnamed.DisplayUtil2;
import unnamed.GameBoxComponent;
import unnamed.Logger2;
import unnamed.ServerRequestSender;
import unnamed.ServerRequestTask;
import unnamed.TaskDispatcher;

public abstract class TaskFragment<T extends ClickCallbacks> extends ContractFragment<T> {

    private static final String TAG = "TaskFragment";

    /**
     * Each send replaces this field, so cancellation only reaches the most recent request.
     */
    public ServerRequestTask serverTask;

    /**
     * Not reset by executeRequests, so a new run starts where the last one stopped. It returns to
     * 0 only when the listener answers false.
     */
    public int currentRequestIndex = 0;

    /**
     * When true, loadDataIfNotReady skips the request chain entirely.
     */
    public boolean dataReady = false;


    /**
     * These static accessors let the static nested callback reach the fragment's private request
     * state.
     */
    public static int getCurrentRequestIndex(TaskFragment taskFragment) {
        return taskFragment.currentRequestIndex;
    }

    public static int setCurrentRequestIndex(TaskFragment taskFragment, int currentRequestIndex) {
        taskFragment.currentRequestIndex = currentRequestIndex;
        return currentRequestIndex;
    }

    /**
     * Post-increment: the old value is returned. An index of 2 returns 2 and leaves 3.
     */
    public static int incrementRequestIndex(TaskFragment taskFragment) {
        return taskFragment.currentRequestIndex++;
    }

    public static List getRequestQueue(TaskFragment taskFragment) {
        return taskFragment.requestQueue;
    }

    // 依次执行的请求队列
    public List<BaseRequestBean> requestQueue;

    public ExecuteListener executeListener;

    @Nullable
    public Lifecycle getHostLifecycle() {
        // Returns null while the fragment has no activity, and the callback then delivers results
        // without waiting for the host to start.
        return getActivity() != null ? getActivity().getLifecycle() : null;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public void setExecuteListener(ExecuteListener listener) {
        this.executeListener = listener;
    }

    public void retainInstance() {
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A listener from the activity replaces any listener that was set before attach.
        if (activity instanceof ExecuteListener) {
            this.executeListener = (ExecuteListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retention is requested before super.onCreate so the fragment survives activity
        // recreation.
        retainInstance();
        super.onCreate(savedInstanceState);
        // Loading starts in onCreate, before any view exists.
        this.loadInitialData();
        if (dataReady) {
            Logger2.error(TAG, "onCreate, isDataReadyFlag: " + dataReady);
        }
    }

    public void loadInitialData() {
        GameBoxComponent gameBoxComponent;

        // For the host package checked here, loading does not start in this method; a callback is
        // registered with the component instead, and loads once the component is ready.
        if (getActivity() != null && "com.huawei.gamebox".equals(getActivity().getPackageName())) {
            // A new callback is added on every call, and the looked-up component is used without a
            // null check.
            gameBoxComponent = ComponentLookup.lookup(GameBoxComponent.class);
            gameBoxComponent.addCallback(new GameBoxComponent.Callback() {
                @Override
                public void onReady() {
                    loadDataIfNotReady();
                }
            });
        } else {
            loadDataIfNotReady();
        }
    }

    @Override
    public void onDestroy() {
        // Cancellation is queued before the superclass tears down the fragment.
        cancelServerTask();
        super.onDestroy();
    }

    public void cancelServerTask() {
        // The canceller holds the task weakly. If the task is null or has already been collected,
        // it only logs.
        TaskDispatcher.instance.submit(new ServerTaskCanceller(serverTask));
    }

    /**
     * 数据未就绪时执行请求
     */
    public void loadDataIfNotReady() {
        if (!this.dataReady) {
            executeRequests();
        }
    }


    /**
     * 由监听者准备请求队列，并发起当前序号的请求
     */
    public void executeRequests() {
        // A fresh queue is filled by the listener each time. With three entries and an index of 1,
        // the second entry is sent. If the index is at or past the size, nothing is sent.
        requestQueue = new ArrayList<BaseRequestBean>();
        prepareRequestParams(this, requestQueue);
        Logger2.error(TAG, "excute, size: " + requestQueue.size() + ", currentRequestIndex: " + currentRequestIndex);
        if (requestQueue.size() > currentRequestIndex) {
            BaseRequestBean requestBean = requestQueue.get(currentRequestIndex);
            if (getActivity() != null) {
                // The display type is set only on the first request of a run. Later requests in
                // notifyResult go out exactly as the listener prepared them.
                requestBean.setServiceType(DisplayUtil2.getDisplayType(getActivity()));
            }
            serverTask = ServerRequestSender.send(requestBean, new ServerCallBackImpl(this));
        }

    }

    public boolean dispatchCompleted(TaskFragment taskFragment, CallbackResult result) {
        if (executeListener != null) {
            // The listener's answer decides whether the chain continues. Without a listener, false
            // is returned and the index resets.
            return executeListener.onRequestCompleted(taskFragment, result);
        } else {
            Logger2.warn(TAG, "onCompleted, mExcuteListener == null");
        }
        return false;
    }

    public void prepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requestQueue) {
        if (executeListener != null) {
            executeListener.onPrepareRequestParams(taskFragment, requestQueue);
        } else {
            Logger2.info(TAG, "onPrepareRequestParams, mExcuteListener == null");
        }
    }

    /**
     * Holds the fragment weakly so an in-flight request does not keep it alive. It also registers
     * as an observer of the host lifecycle to delay delivery.
     */
    public static class ServerCallBackImpl implements IServerCallBack, LifecycleObserver {

        public WeakReference<TaskFragment> fragmentRef;

        public PendingResult pendingResult;

        public ServerCallBackImpl(TaskFragment taskFragment) {
            this.fragmentRef = new WeakReference<>(taskFragment);

            if (taskFragment != null && taskFragment.getHostLifecycle() != null) {
                taskFragment.getHostLifecycle().addObserver(this);
            } else {
                Logger2.info(TAG, "hostLifecycle null");
            }
        }

        @Override
        public void onResult(RequestBean request, ResponseBean response) {
            TaskFragment taskFragment = this.fragmentRef.get();

            if (taskFragment != null) {
                Lifecycle hostLifecycle = taskFragment.getHostLifecycle();

                // Results that arrive below STARTED are kept. Only one pending result is stored,
                // so a later one replaces an earlier one.
                if (hostLifecycle != null && !hostLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    pendingResult = new PendingResult(request, response);
                } else {
                    notifyResult(taskFragment, request, response);
                }
            }
        }

        /**
         * Trace with queue [A, B] and index 0: a true answer for A moves the index to 1 and
         * executes B with this same callback. After B, true moves it to 2 and nothing more is
         * sent, while false resets it to 0.
         */
        public final void notifyResult(TaskFragment taskFragment, RequestBean request, ResponseBean response) {
            if (taskFragment != null) {
                boolean bContinue = taskFragment.dispatchCompleted(taskFragment,
                        new CallbackResult(request, response));
                Logger2.error(TAG, "notifyResult, bContinue: " + bContinue
                        + ",requestQueue.size: " + (getRequestQueue(taskFragment) == null ? 0 : getRequestQueue(taskFragment).size())
                        + ",currentRequestIndex: " + getCurrentRequestIndex(taskFragment));
                if (bContinue) {
                    incrementRequestIndex(taskFragment);
                    int index = getCurrentRequestIndex(taskFragment);
                    List requestQueue = getRequestQueue(taskFragment);
                    if (requestQueue != null && requestQueue.size() > index) {
                        taskFragment.serverTask = ServerRequestSender.execute((BaseRequestBean) requestQueue.get(index),
                                this);
                    }
                } else {
                    setCurrentRequestIndex(taskFragment, 0);
                }
            } else {
                Logger2.warn(TAG, "ServerCallBackImpl, notifyResult, taskFragment == null");
            }
        }

        @Override
        public void onError(RequestBean request, ResponseBean response) {

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // Delivers the held result once and then clears it. If the fragment has been
            // collected, notifyResult only logs a warning.
            if (pendingResult != null && fragmentRef != null) {
                TaskFragment taskFragment = this.fragmentRef.get();
                notifyResult(taskFragment, pendingResult.request, pendingResult.response);
                pendingResult = null;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Removes itself from the host lifecycle so the destroyed host stops notifying it.
            TaskFragment taskFragment = fragmentRef.get();
            if (taskFragment != null && taskFragment.getHostLifecycle() != null) {
                taskFragment.getHostLifecycle().removeObserver(this);
            }
        }

        public static class PendingResult {
            public RequestBean request;

            public ResponseBean response;

            public PendingResult(RequestBean request, ResponseBean response) {
                this.request = request;
                this.response = response;
            }
        }
    }

    public static class ServerTaskCanceller implements BlockTask {

        public WeakReference<ServerRequestTask> taskRef;

        public ServerTaskCanceller(ServerRequestTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        public void run() {
            if (taskRef == null) {
                Logger2.error(TAG, "Block run, dismiss, serverTask is null");
                return;
            }

            ServerRequestTask task = taskRef.get();

            if (task == null) {
                Logger2.error(TAG, "Block run, dismiss, task is null");
                return;
            }

            // Only tasks that have not finished are cancelled, and they are cancelled with the
            // true flag.
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancelTask(true);
            }
        }
    }

    /**
     * onPrepareRequestParams fills the queue in execution order. onRequestCompleted returns true
     * to send the next queued request, or false to stop and reset the index.
     */
    public interface ExecuteListener {
        boolean onRequestCompleted(TaskFragment taskFragment, CallbackResult result);
        void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requestQueue);
    }

    public static class CallbackResult {
        public RequestBean request;
        public ResponseBean response;

        public CallbackResult(RequestBean request, ResponseBean response) {
            this.request = request;
            this.response = response;
        }
    }
}
