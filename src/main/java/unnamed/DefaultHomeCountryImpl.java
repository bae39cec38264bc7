/*
 * Resolves the home country code by trying several sources in turn: the user session, a cached
 * config value, the default locale, and then system properties. getHomeCountry2 runs this lookup
 * only for three specific package names and returns "CN" for any other package. It logs whenever
 * the resolved value changes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Locale;

public class DefaultHomeCountryImpl implements IHomeCountry {

    /**
     * Last value logged by getHomeCountry2; it starts empty, so the first non-empty result is
     * logged.
     */
    private String cachedCountry = "";

    public static boolean isTaiwanRom() {
        String hbcCountry = SystemProperties.get("hbc.country");
        if ("TW".equalsIgnoreCase(hbcCountry)) {
            return true;
        }
        return false;
    }

    @NonNull
    private String getLocaleCountry() {
        Locale locale = Locale.getDefault();
        String country = "";
        if (locale != null) {
            country = locale.getCountry();
            if (country == null) {
                country = "";
            }
        }
        return country;
    }

    @Override
    public boolean isHomeCountryUnknown() {
        // Unknown only when both the session and the cached config are empty and the resolved
        // country is not "CN".
        boolean unknownCountry = TextUtils.isEmpty(UserSession.getInstance().getHomeCountry())
                && TextUtils.isEmpty(AppConfig.getInstance().getCachedHomeCountry())
                && !"CN".equals(getHomeCountry2());
        return unknownCountry;
    }

    @Override
    public boolean isChinaRegion() {
        boolean ret = "CN".equalsIgnoreCase(getHomeCountry2());
        return ret;
    }

    @Override
    public String getHomeCountryFromRom() {
        String country = "";
        if (isTaiwanRom()) {
            country = "TW";
            Logger2.debug("DefaultHomeCountryImpl", "getHomeCountryFromRom, hbc.country is tw");
            return country;
        }
        country = SystemProperties.get("ro.product.locale.region");

        if (!StringUtil.isBlank(country)) {
            Logger2.debug("DefaultHomeCountryImpl", "ro.product.locale.region=" + country);
            return country.toUpperCase(Locale.US);
        }
        String locale = SystemProperties.get("ro.product.locale");
        if (!StringUtil.isBlank(locale)) {
            Logger2.debug("DefaultHomeCountryImpl", "ro.product.locale=" + locale);
            if (locale.contains("CN")) {
                return "CN";
            }
        }

        int index = locale.lastIndexOf("-");
        if (index >= 0 && (index + 1) < locale.length()) {
            locale = StringHelper.substring(locale, index + 1);
        }
        // A blank value is returned as it is; anything else is uppercased.
        country = StringUtil.isBlank(locale) ? locale : locale.toUpperCase(Locale.US);
        return country;
    }

    public String getUserHomeCountry() {
        String homeCountry = UserSession.getInstance().getHomeCountry();
        if (!TextUtils.isEmpty(homeCountry)) {
            return homeCountry;
        }
        return getFallbackCountry();
    }

    /**
     * Only the listed package names go through getUserHomeCountry; any other package resolves to
     * "CN".
     */
    @Override
    public String getHomeCountry2() {
        Context context = ApplicationWrapper.getInstance().getContext();
        String name = context.getPackageName();
        String country = "CN";
        if ("com.huawei.appmarket".equals(name)
                || BrandPackageMapper.mapToBrandPackage("com.huawei.educenter").equals(name)
                || BrandPackageMapper.mapToBrandPackage("com.huawei.gamebox").equals(name)) {
            country = getUserHomeCountry();
        }
        // Logs only when the value differs from the one last seen, so repeated calls stay quiet.
        if (!StringDefaults.orEmpty(country).equals(cachedCountry)) {
            cachedCountry = country;
            Logger2.info("DefaultHomeCountryImpl", "getHomeCountry(): " + country);
        }
        return country;
    }

    /**
     * Fallback order: the cached config value, then "CN" if the locale says so, then the system
     * properties, and finally the raw locale country.
     */
    public String getFallbackCountry() {
        String country = AppConfig.getInstance().getCachedHomeCountry();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        if ("CN".equalsIgnoreCase(getLocaleCountry())) {
            return "CN";
        }
        country = getHomeCountryFromRom();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        return getLocaleCountry();
    }

}
