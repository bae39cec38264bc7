/*
 * Module contract that is initialized with a Context and reports readiness; ContextAwareModuleImpl
 * is the implementation.
 */
package unnamed;

import android.content.Context;

@ImplementedBy(ContextAwareModuleImpl.class)
public interface ContextAwareModule extends ModuleInterface {

    boolean isReady();

    void initialize(Context context);
}
