/*
 * Starts UI modules as activities and routes their results back to callbacks. startForResult
 * stores the callback under a request code derived from the module and hands that code to the
 * module. onActivityResult then looks the code up, removes it and calls the callback once with the
 * result read from the returned intent. createInstance builds a module's target object by
 * reflection and pairs it with the module's bundle. Every entry point first passes the context to
 * ContextChecker.check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

public class ActivityResultDispatcher {

    public static ActivityResultDispatcher instance = new ActivityResultDispatcher();

    public SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();

    public static ActivityResultDispatcher getInstance() {
        return instance;
    }

    public void startActivity(Context context, UiModule module, Intent intent) {
        ContextChecker.check(context);
        module.startActivity(context, intent);
    }

    public void startForResult(Context context, UiModule module, ActivityResultCallback callback) {
        startForResult(context, module, null, callback);
    }

    public void startForResult(
            Context context, UiModule module, Intent intent, ActivityResultCallback callback) {
        ContextChecker.check(context);
        // Only the low 16 bits of the hash are kept. For example, hash 0x12345678 gives 0x5678
        // (22136), and modules whose hashes share those bits share one slot.
        int requestCode = module.hashCode() & 0xffff;
        callbacks.append(requestCode, callback);
        module.startActivityForResult(context, intent, requestCode);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ResultBuilder result = ResultBuilder.fromIntent(data);
        ActivityResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            // The entry is removed before the call, so a callback that starts a new request under
            // the same code keeps its new registration.
            removeCallback(requestCode);
            callback.onResult(activity, resultCode, result.getResult());
        }
    }

    public void removeCallback(int requestCode) {
        callbacks.remove(requestCode);
    }

    public FragmentArgsResolver dispatch(Context context, UiModule module) {
        return createInstance(context, module);
    }

    public FragmentArgsResolver createInstance(Context context, UiModule module) {
        ContextChecker.check(context);
        Class<?> targetClass = module.getSpec().getTargetClass();
        try {
            // newInstance needs an accessible no-argument constructor; any failure is logged and
            // null is returned.
            return FragmentArgsResolver.forTarget(targetClass.newInstance(), module.buildBundle(context));
        } catch (Exception e) {
            Log.e("ActivityResultDispatcher", "Failed to create instance of " + targetClass, e);
            return null;
        }
    }
}
