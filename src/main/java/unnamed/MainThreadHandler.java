package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.lang.ref.WeakReference;

/**
 * Delivers a task's cached answer (sent as the message object) to its callback on the main
 * thread while the task goes on to the network. The task is held weakly.
 */
public class MainThreadHandler extends Handler {

    public final WeakReference<ServerRequestTask> taskRef;

    public MainThreadHandler(ServerRequestTask task) {
        super(Looper.getMainLooper());
        this.taskRef = new WeakReference<>(task);
    }

    @Override
    public void handleMessage(Message msg) {
        ServerRequestTask task = taskRef.get();
        if (task == null || !(msg.obj instanceof ResponseBean)) {
            return;
        }
        task.notifyListener((ResponseBean) msg.obj);
    }
}
