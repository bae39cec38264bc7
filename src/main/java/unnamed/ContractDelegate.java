package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.appgallery.basement.ref.ParcelableWrapper;

/**
 * Holds the protocol object of a contract activity: read from its intent
 * ({@link ProtocolIntents}), kept across a state save and restore, and released when the
 * activity is destroyed for good.
 */
public class ContractDelegate {

    public static final String KEY_PROTOCOL = "contract_protocol";

    public final Activity activity;

    public ParcelableWrapper<Object> protocolRef;

    public Allocator allocator;

    public ContractDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ContractDelegate create(Activity activity) {
        return new ContractDelegate(activity);
    }

    public Object getProtocol() {
        if (protocolRef == null && activity != null) {
            Object protocol = ProtocolIntents.getProtocol(activity.getIntent());
            if (protocol != null) {
                protocolRef = ParcelableWrapper.create(protocol);
            }
        }
        return protocolRef == null ? null : protocolRef.get();
    }

    /**
     * The buffer allocator the activity's players share, once one is set.
     */
    public Allocator getAllocator() {
        return allocator;
    }

    public void saveState(Bundle outState) {
        if (outState != null && getProtocol() != null) {
            outState.putParcelable(KEY_PROTOCOL, protocolRef);
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        savedInstanceState.setClassLoader(ContractDelegate.class.getClassLoader());
        Parcelable saved = savedInstanceState.getParcelable(KEY_PROTOCOL);
        if (saved instanceof ParcelableWrapper) {
            protocolRef = (ParcelableWrapper<Object>) saved;
        }
    }

    /**
     * Releases the protocol unless the activity is only being recreated (a configuration change),
     * when the restored state still needs it.
     */
    public void destroy() {
        if (protocolRef != null && (activity == null || !activity.isChangingConfigurations())) {
            protocolRef.release();
            protocolRef = null;
        }
    }
}
