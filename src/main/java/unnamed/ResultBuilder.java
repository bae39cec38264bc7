package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The result of a page: on the page's side it makes the result object its {@link ExtraBinding}
 * declares and puts it in the intent passed to setResult; on the caller's side it reads the
 * object back out of that intent.
 */
public class ResultBuilder {

    private static final String TAG = "ResultBuilder";

    public static final String KEY_RESULT = "__Result__";

    private final Class<?> resultClass;

    private final Object result;

    private ResultBuilder(Class<?> resultClass, Object result) {
        this.resultClass = resultClass;
        this.result = result;
    }

    public static ResultBuilder create(Activity activity) {
        ExtraBinding binding = activity.getClass().getAnnotation(ExtraBinding.class);
        Class<?> type = binding == null || binding.result() == Object.class ? null : binding.result();
        if (type == null) {
            LogUtil.w(TAG, activity.getClass().getName() + " declares no result");
            return new ResultBuilder(null, null);
        }
        return new ResultBuilder(type, IntentBuilder.newObject(type));
    }

    public static ResultBuilder of(Activity activity) {
        return create(activity);
    }

    /**
     * Reads the result a page set; an intent without one gives a builder with a null result.
     */
    public static ResultBuilder fromIntent(Intent data) {
        String className = data != null ? data.getStringExtra(IntentBuilder.KEY_RESULT_CLASS) : null;
        if (className == null) {
            return new ResultBuilder(null, null);
        }
        try {
            Class<?> type = Class.forName(className, true, ResultBuilder.class.getClassLoader());
            Object object = IntentBuilder.newObject(type);
            new BundleMapper().readFromBundle(data.getBundleExtra(KEY_RESULT), object);
            return new ResultBuilder(type, object);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "unknown result class " + className, e);
            return new ResultBuilder(null, null);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) result;
    }

    public Intent build() {
        Intent intent = new Intent();
        if (resultClass != null) {
            intent.putExtra(IntentBuilder.KEY_RESULT_CLASS, resultClass.getName());
            Bundle values = new Bundle();
            new BundleMapper().writeToBundle(result, values);
            intent.putExtra(KEY_RESULT, values);
        }
        return intent;
    }

    public Intent buildIntent() {
        return build();
    }

    public Intent getIntent() {
        return build();
    }
}
