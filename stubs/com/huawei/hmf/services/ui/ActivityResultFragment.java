// Stand-in for the HMF module framework's ActivityResultFragment: a headless framework Fragment
// attached to an Activity, from which a module's activity is started for a result. a() finds or
// attaches it; results that come back are handed to the listener registered for the request code.
package com.huawei.hmf.services.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

public class ActivityResultFragment extends Fragment {
    public static final String TAG = "hmf.ActivityResultFragment";

    private final SparseArray<ResultListener> listeners = new SparseArray<>();

    /**
     * Returns the activity's result fragment, attaching one when it has none; null when the
     * activity is missing or already finishing.
     */
    public static Fragment a(Activity activity, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FragmentManager manager = activity.getFragmentManager();
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing != null) {
            return existing;
        }
        ActivityResultFragment fragment = new ActivityResultFragment();
        try {
            manager.beginTransaction().add(fragment, TAG).commitNow();
        } catch (IllegalStateException e) {
            Log.w(TAG, "cannot attach result fragment for request " + requestCode + ": " + e.getMessage());
            return null;
        }
        return fragment;
    }

    public void setResultListener(int requestCode, ResultListener listener) {
        listeners.put(requestCode, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultListener listener = listeners.get(requestCode);
        if (listener != null) {
            listeners.remove(requestCode);
            listener.onResult(requestCode, resultCode, data);
        } else {
            Log.i(TAG, "result " + resultCode + " for request " + requestCode + " has no listener");
        }
    }

    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
