package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.UUID;

/**
 * The anonymous device id requests carry in place of a hardware id.
 */
@DefaultImpl(OaidProvider.Default.class)
public interface OaidProvider {

    String getOaid();

    /**
     * A random id made once per install and kept in the app's preferences, so it tells nothing
     * about the device and goes away with the app's data.
     */
    class Default implements OaidProvider {
        private static final String PREFS = "anonymous_id";

        private static final String KEY = "oaid";

        @Override
        public synchronized String getOaid() {
            Context context = ApplicationWrapper.getInstance().getContext();
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, id).apply();
            }
            return id;
        }
    }
}
