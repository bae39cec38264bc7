package unnamed;

import android.content.Intent;

import com.huawei.appgallery.basement.ref.ParcelableWrapper;

/**
 * Intents that carry a protocol object inside this process: the object stays in the
 * {@link ObjectRefRegistry} and the intent holds its reference under {@link #EXTRA_PROTOCOL}.
 */
public final class ProtocolIntents {

    public static final String EXTRA_PROTOCOL = "activity_protocol";

    private ProtocolIntents() {
    }

    public static Intent createIntent(Object protocol) {
        Intent intent = new Intent();
        if (protocol != null) {
            intent.putExtra(EXTRA_PROTOCOL, ParcelableWrapper.create(protocol));
        }
        return intent;
    }

    /**
     * The protocol object an intent carries, or null.
     */
    public static Object getProtocol(Intent intent) {
        if (intent == null) {
            return null;
        }
        intent.setExtrasClassLoader(ProtocolIntents.class.getClassLoader());
        Object extra = intent.getParcelableExtra(EXTRA_PROTOCOL);
        return extra instanceof ParcelableWrapper ? ((ParcelableWrapper<?>) extra).get() : null;
    }
}
