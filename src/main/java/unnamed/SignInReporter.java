package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * Records the steps of a sign-in for diagnosis: each step is logged with the transaction id that
 * ties the steps of one sign-in together.
 */
public final class SignInReporter {

    private static final String TAG = "SignInReporter";

    private SignInReporter() {
    }

    /**
     * A new transaction id: a random UUID without dashes.
     */
    public static String generateTransId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void report(Context context, int eventId, int resultCode, String message, String transId,
            String api, String step) {
        HwLogger.info(TAG, "event " + eventId + " result " + resultCode + " " + message + " api " + api
                + " step " + step + " trans " + transId, true);
    }
}
