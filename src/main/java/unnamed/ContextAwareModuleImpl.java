package unnamed;

import android.content.Context;

/**
 * The {@link ContextAwareModule} that {@link ImplementedBy} names: ready once it has been given a
 * context, whose application context it keeps.
 */
public class ContextAwareModuleImpl implements ContextAwareModule {

    private Context context;

    @Override
    public boolean isReady() {
        return context != null;
    }

    @Override
    public void initialize(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            this.context = appContext != null ? appContext : context;
        }
    }
}
