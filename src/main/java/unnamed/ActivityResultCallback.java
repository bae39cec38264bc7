/*
 * The three-argument onResult stores the activity and then calls the subclass's two-argument
 * onResult, during which getActivity returns that activity cast to the caller's type.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityResultCallback<T> {

    public Activity mActivity;

    public abstract void onResult(int resultCode, T data);

    public <R extends Activity> R getActivity() {
        return (R) mActivity;
    }

    public void onResult(Activity activity, int resultCode, T data) {
        mActivity = activity;
        onResult(resultCode, data);
    }
}
