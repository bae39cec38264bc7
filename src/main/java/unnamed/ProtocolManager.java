/*
 * Service API, annotated with ProtocolManagerImpl as its implementation, that shows or dismisses a
 * protocol and reports the agreement state.
 */
package unnamed;

import android.app.Activity;

@ServiceImplementation(ProtocolManagerImpl.class)
public interface ProtocolManager extends ServiceApi {
    void dismissProtocol(Activity activity);

    boolean isAgreeLocalProtocol();

    boolean isAgreeProtocol();

    void showProtocol(Activity activity, ProtocolCallback callback);
}
