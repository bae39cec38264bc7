package unnamed;

import android.content.res.Resources;

/**
 * Settings of the running app that the server or the user decide: third-party caller id, selected
 * service zone, cached home country, pad layout flag (startup answer) and privacy restriction.
 */
public final class AppConfig {

    /**
     * Smallest screen width (dp) from which the screen counts as large.
     */
    private static final int LARGE_SCREEN_DP = 600;

    private static final AppConfig INSTANCE = new AppConfig();

    private volatile String thirdId;

    private volatile String selectedZone;

    private volatile String cachedHomeCountry;

    private volatile int pad;

    private volatile boolean restricted;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig o() {
        return INSTANCE;
    }

    /**
     * Id of the third-party app that opened this one, null when opened directly.
     */
    public String getThirdId() {
        return thirdId;
    }

    public String h() {
        return thirdId;
    }

    public String getSelectedZone() {
        return selectedZone;
    }

    public String getCachedHomeCountry() {
        return cachedHomeCountry;
    }

    /**
     * The server's pad flag: 1 lays pages out for a tablet.
     */
    public void setPad(int pad) {
        this.pad = pad;
    }

    public boolean isPadMode() {
        return pad == 1;
    }

    public boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    /**
     * True while the user keeps the app from using personal data.
     */
    public boolean isRestricted() {
        return restricted;
    }
}
