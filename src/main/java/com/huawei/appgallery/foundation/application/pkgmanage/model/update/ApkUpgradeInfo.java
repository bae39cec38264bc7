/*
 * Describes one available app upgrade as a JSON bean that is also Serializable and supplies a
 * table scheme and default table name for record storage. It also serves as a Comparator that puts
 * the newest release date first. compare lazily parses releaseDate_ into each argument's cached
 * formatDate; on equal dates it falls back to compareReadySource, which prefers a higher
 * apkReadySouce and then a smaller diff size. Date parsing shares one static SimpleDateFormat that
 * is locked for each parse.
 */
package com.huawei.appgallery.foundation.application.pkgmanage.model.update;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ExcludeField;
import unnamed.Logger2;
import unnamed.PrintField;
import unnamed.RecordBean;
import unnamed.RecordBeanHelper;

public class ApkUpgradeInfo extends JsonBean implements Comparator<ApkUpgradeInfo>, RecordBean, Serializable {
    public static final int APP_HAVE_UPDATE = 0;
    public static final int APP_MUST_UPDATE = 1;
    public static final int APP_URGENT_NON_UPDATE = 0;
    public static final int APP_URGENT_UPDATE = 1;
    public static final int FROM_PRE_DOWNLOAD = 1;
    public static final int FROM_USER_DOWNLOAD = 0;
    public static final int IS_SKIP_DEX_OPT_ON = 1;
    public static final int KEY_APP = 1;
    public static final int NOT_KEY_APP = 0;
    public static final String TABLE_NAME = "ApkUpgradeInfo";
    public static final String TAG = "ApkUpgradeInfo";
    public static final int TARGET_SDK_VERSION = 0;
    public static final int TARGET_SDK_VERSION_LOWER = 1;
    public static final int TYPE_GAME = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int UPGRADE_SAME_SIGNATURE = 0;
    public static final int UPGRADE_UNSAME_SIGNATURE = 1;
    /**
     * A fixed value keeps Java serialisation of stored instances compatible while fields change.
     */
    public static final long serialVersionUID = -4268745914522282082L;
    public long appShelfTime_;
    public int apkReadySouce = 0;
    public int btnDisable_;
    public long bundleSize_;
    public int maple_ = 0;
    public int ctype_;
    public int delayRatio_;
    public String detailId_;
    public int detailType_;
    public String diffSha2_;
    public long diffSize_;
    public String downurl_;
    public String fUrl_;
    public String fullDownUrl_;
    public boolean gameReserved = false;
    public String gplinkPkgName_;
    public String hash_;
    public String icon_;
    public String id_;
    public int isCompulsoryUpdate_ = 0;
    public int isGame_ = 0;
    public int isKeyApp_ = 0;
    public int jumpToGpOnGMSDevice_ = 0;
    public int kindId_;
    public int nonAdaptType_ = 0;
    public String name_;
    @PrintField(print = PrintLevel.NOPRINTABLE)
    public String newFeatures_;
    public String nonAdaptDesc_;
    public String nonAdaptIcon_;
    @ExcludeField
    public long obbSize;
    public String oldHashCode;
    public int oldVersionCode_;
    public String oldVersionName_;
    public String openUrl_;
    public String package_;
    public int packingType_;
    public String price_;
    public String productId_;
    public String releaseDate_;
    public String releaseDateDesc_;
    public List<String> sSha2_;
    public String sha256_;
    public int sameS_ = 0;
    public int showDisclaimer_;
    public long size_;
    public int submitType_;
    public int targetSdkS_ = 0;
    public long updateDelayInterval_;
    public int urgentUpdate_;
    public int versionCode_;
    public String version_;
    public String webAppRemarks_;
    public int webApp_ = 0;
    public String webSite_;
    /**
     * SimpleDateFormat is not thread-safe, which is why parseDate locks on this shared instance.
     * It expects a year-month-day string with dashes, read in Locale.US.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Cached parse of releaseDate_, filled by ensureFormatDates. It stays null when the date is
     * blank or cannot be parsed, in which case each compare tries again. It is not refreshed if
     * releaseDate_ changes after being parsed.
     */
    public Date formatDate = null;
    public int reservedNeedDownload = 1;
    public int genShortcutForWebApp_ = 0;

    public int skipDexOpt_ = 1;

    public String getReleaseDate() {
        return this.releaseDate_;
    }

    @Override
    public String getTableScheme() {
        return RecordBeanHelper.buildTableScheme(this);
    }

    public long getObbSize() {
        return this.obbSize;
    }

    /**
     * A higher apkReadySouce sorts first: 1 against 0 gives -1. On a tie the smaller diff size
     * sorts first, so diff sizes of 100 and 200 give -1, and equal sizes give 0.
     */
    public final int compareReadySource(ApkUpgradeInfo apkUpgradeInfo, ApkUpgradeInfo apkUpgradeInfo2) {
        int i = apkUpgradeInfo.apkReadySouce;
        int i2 = apkUpgradeInfo2.apkReadySouce;
        if (i > i2) {
            return -1;
        }
        if (i < i2) {
            return 1;
        }
        if (apkUpgradeInfo.getDiffSize() > apkUpgradeInfo2.getDiffSize()) {
            return 1;
        }
        if (apkUpgradeInfo.getDiffSize() == apkUpgradeInfo2.getDiffSize()) {
            return 0;
        }
        return -1;
    }

    /**
     * Parses a date only when the cache is empty and the release date is non-empty. It mutates
     * both arguments, so sorting fills formatDate on the objects being sorted.
     */
    public final void ensureFormatDates(ApkUpgradeInfo apkUpgradeInfo, ApkUpgradeInfo apkUpgradeInfo2) {
        if (apkUpgradeInfo.formatDate == null && !TextUtils.isEmpty(apkUpgradeInfo.getReleaseDate())) {
            apkUpgradeInfo.formatDate = parseDate(apkUpgradeInfo.getReleaseDate());
        }
        if (apkUpgradeInfo2.formatDate == null && !TextUtils.isEmpty(apkUpgradeInfo2.getReleaseDate())) {
            apkUpgradeInfo2.formatDate = parseDate(apkUpgradeInfo2.getReleaseDate());
        }
    }

    /**
     * A ParseException is logged and yields null. The whole parse runs while holding the shared
     * formatter's lock.
     */
    public static Date parseDate(String str) {
        Date date;
        synchronized (format) {
            date = null;
            try {
                date = format.parse(str);
            } catch (ParseException e) {
                Logger2.d(TAG, "format Date failed:" + str + ",e: " + e.toString());
            }
        }
        return date;
    }

    @Override
    public String getDefaultTableName() {
        return "ApkUpgradeInfo";
    }

    @Override
    public boolean isFiledCutUnderline() {
        return false;
    }

    /**
     * Newer release dates sort first, and equal dates defer to compareReadySource. Calling this
     * fills formatDate on both arguments as a side effect.
     */
    @Override
    public int compare(ApkUpgradeInfo apkUpgradeInfo, ApkUpgradeInfo apkUpgradeInfo2) {
        // A null argument makes the pair compare as equal; entries without a parsable date sort last.
        if (apkUpgradeInfo == null || apkUpgradeInfo2 == null) {
            return 0;
        }
        ensureFormatDates(apkUpgradeInfo, apkUpgradeInfo2);
        Date date = apkUpgradeInfo.formatDate;
        if (date == null || apkUpgradeInfo2.formatDate == null) {
            Logger2.d(TAG, "formatDate Result is Null");
            if (date == null && apkUpgradeInfo2.formatDate == null) {
                return 0;
            }
            // When exactly one date is missing, that entry gets 1 or -1 so that it sorts after the
            // dated one.
            return date == null ? 1 : -1;
        } else if (date.getTime() > apkUpgradeInfo2.formatDate.getTime()) {
            return -1;
        } else {
            if (apkUpgradeInfo.formatDate.getTime() == apkUpgradeInfo2.formatDate.getTime()) {
                return compareReadySource(apkUpgradeInfo, apkUpgradeInfo2);
            }
            // At this point the first date is earlier, so the result is 1 and it is placed after
            // the second.
            return apkUpgradeInfo.formatDate.getTime() < apkUpgradeInfo2.formatDate.getTime() ? 1 : 0;
        }
    }

    public int getPackingType() {
        return this.packingType_;
    }

    public long getDiffSize() {
        return this.diffSize_;
    }
}
