/*
 * Builds a one-shot PendingIntent for an activity class found by provider name and activity name
 * through the component router. The static FACTORY creates instances from an item name and a
 * holder list, and returns each one wrapped in a ReflectiveProxy.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityPendingIntentProvider implements ActivityProvider
{
    public String providerName;
    public String activityName;
    public static final ItemProvider FACTORY = new ItemProvider()
    {
        @Override
        public ReflectiveProxy fetchItems(String item, List<ObjectHolder> list)
        {
            // The list must hold at least one element, or get(0) throws; only the first is read,
            // as the activity name, and item becomes the provider name.
            String activityName = (String) list.get(0).cast(String.class);
            return new ReflectiveProxy<>(new ActivityPendingIntentProvider(item, activityName));
        }
    };
 
    @Override
    public PendingIntent getActivity(int requestCode)
    {
       
        ComponentInfo componentInfo = ComponentRouter.getInstance().lookup(providerName);
        // An unknown provider or activity module gives null rather than an exception, so callers
        // must handle a null PendingIntent.
        if (componentInfo == null)
        {
            return null;
        }
       
        UiModule uiModule = componentInfo.getModule(activityName);
        if (uiModule == null)
        {
            return null;
        }
       
        Class<?> classActivity = uiModule.getSpec().getActivityClass();
        Context context = AppContext.getContext();
       
        Intent intent = new Intent(context, classActivity);
        // A one-shot intent can be sent only once.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
    }
 
    public ActivityPendingIntentProvider(String providerName, String activity)
    {
        this.providerName = providerName;
        this.activityName = activity;
    }
}
