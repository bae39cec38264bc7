/*
 * Reads the extras of an activity's launch intent according to the ExtraBinding annotation on the
 * activity's class.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * 从 Activity 的 Intent 中读取注解声明的参数
 */
public class IntentExtrasReader {

    public Activity activity;

    public IntentExtrasReader(Activity activity) {
        this.activity = activity;
    }

    public <T> T getExtra() {
        Intent intent = activity.getIntent();
        // Without a launch intent there are no extras, so null is returned.
        if(intent == null){
            return null;
        }
        IntentBuilder intentBuilder = new IntentBuilder(intent);
        String uri  = intentBuilder.getTargetUri();
        if(uri != null){
            // When the intent carries a target URI, the router lookup runs for it before the
            // extras are read.
            ComponentRouter.getInstance().lookup(uri);
        }
        // getAnnotation returns null for a class without the annotation, and getExtras then
        // receives that null.
        return intentBuilder.getExtras((ExtraBinding) activity.getClass().getAnnotation(ExtraBinding.class));
    }

    public static IntentExtrasReader of(Activity activity) {
        return new IntentExtrasReader(activity);
    }

}
