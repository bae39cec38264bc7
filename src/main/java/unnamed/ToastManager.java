/*
 * Shows app-wide toasts through one singleton that keeps at most one Toast. showToast posts
 * creation of the toast to the main-thread handler, and show2 posts the show call behind it and
 * schedules hideRunnable to cancel it after duration milliseconds. Because both calls post to the
 * same main-looper handler, the toast is created before it is shown when makeText is followed by
 * show.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class ToastManager {
    public static ToastManager instance;
    /**
     * Milliseconds before hideRunnable cancels the toast: 2000 by default and 3500 once a toast is
     * requested with length 1.
     */
    public int duration = 2000;
    /**
     * Bound to the main looper, so creating, showing and hiding toasts all run on the UI thread in
     * the order they are posted.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (ToastManager.this.toast != null) {
                ToastManager.cancel2();
            }
        }
    };
    public Toast toast;

    /**
     * Cancels the current toast, removes any pending hide, and clears the reference, so the next
     * showToast builds a new Toast.
     */
    public static void cancel2() {
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
            getInstance().handler.removeCallbacks(getInstance().hideRunnable);
            getInstance().toast = null;
        }
    }

    public static synchronized ToastManager getInstance() {
        ToastManager toastManager;
        synchronized (ToastManager.class) {
            if (instance == null) {
                instance = new ToastManager();
            }
            toastManager = instance;
        }
        return toastManager;
    }

    /**
     * Returns the shared manager after posting creation of the toast; the caller still has to call
     * show or show2 for it to appear.
     */
    public static ToastManager makeText(Context context, CharSequence charSequence, int i) {
        ToastManager manager = getInstance();
        manager.showToast(charSequence, i);
        return manager;
    }

    public static ToastManager makeTextFromResource(Context context, int resId, int i) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getString(resId), i);
    }

    public static ToastManager makeText(Context context, int resId, int i) { return makeTextFromResource(context, resId, i); }

    public static ToastManager makeTextNoContext(CharSequence charSequence, int i) {
        ToastManager manager = getInstance();
        manager.showToast(charSequence, i);
        return manager;
    }

    /**
     * Makes and shows the toast from a message handled on the main looper, so this can be called
     * from any thread; the length 0 keeps the default duration.
     */
    public static void showMessage(final String text) {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ToastManager.makeText(ApplicationWrapper.getInstance().getContext(), text, 0).show2();
                return true;
            }
        }).sendEmptyMessage(0);
    }

    public void show() {
        show2();
    }

    /**
     * removeCallbacks comes first so only one hide is pending, and repeated shows extend the time
     * from the latest call; a long toast is cancelled 3500 ms after the last show2.
     */
    public void show2() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (ToastManager.this.toast != null) {
                    ToastManager.this.toast.show();
                } else {
                    LogUtil.error("Toast", "mToast is null");
                }
            }
        });
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, (long) this.duration);
    }

    @SuppressLint({"ShowToast"})
    public final void showToast(final CharSequence charSequence, final int i) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (DeviceIdProvider.getInstance().getSdkVersion() < 17) {
                    if (ToastManager.this.toast != null) {
                        LogUtil.info("Toast", "mToast is not null, reset the last");
                        ToastManager.this.toast.setText(charSequence);
                    } else {
                        ToastManager.this.toast = Toast.makeText(DeviceIdProvider.wrapContext(ApplicationWrapper.getInstance().getContext()), charSequence, i);
                    }
                } else {
                    if (ToastManager.this.toast != null) {
                        LogUtil.info("Toast", "mToast is not null, cancel the last");
                        ToastManager.this.toast.cancel();
                    }
                    ToastManager.this.toast = Toast.makeText(DeviceIdProvider.wrapContext(ApplicationWrapper.getInstance().getContext()), charSequence, i);
                }
            }
        });
        // 1 is the value of Toast.LENGTH_LONG, so long toasts get the longer hide delay; the field
        // is set at once, before the posted creation runs.
        if (1 == i) {
            this.duration = 3500;
        }
    }
}
