package unnamed;

/**
 * Answers which country the user's home is in (as an upper-case ISO code, e.g. "CN").
 */
public interface IHomeCountry {

    /** Whether neither the account, the cache nor the app says what the home country is. */
    boolean isHomeCountryUnknown();

    /** Whether the home country is China. */
    boolean isChinaRegion();

    /** The country the device's system settings say it was sold in, or "" if none. */
    String getHomeCountryFromRom();

    /** The home country the app works with. */
    String getHomeCountry2();
}
