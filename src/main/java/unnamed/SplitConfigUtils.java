/*
 * Reads the language names that a package declares in its split configuration XML.
 * getSplitLanguages finds the XML resource name in the package's metadata and loads that resource
 * through a context for the package. It then walks the resource with parseSupportLanguages and
 * parseLanguageEntries, collecting each qualifying language entry. Errors at any stage are logged
 * and leave an empty or partly filled set rather than throwing. The package context is kept behind
 * a weak reference and reused when the same package is asked for again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public class SplitConfigUtils {

    /**
     * Holds at most one package context. It is volatile, so a context stored on one thread is seen
     * by others.
     */
    public static volatile WeakReference<Context> cachedContext;

    public static Set<String> getSplitLanguages(@Nullable final Context context, @Nullable final String packageName) {
        Set<String> result = new HashSet<>();
        if (context != null && packageName != null) {
            try {
                Context packageContext = createPackageContext(context, packageName);
                String splitsPath = getSplitsPath(context, packageName);
                // When the name matches no xml resource, getIdentifier returns 0 and getXml throws
                // Resources.NotFoundException. That exception is logged below and leaves the set
                // empty.
                int resId = packageContext.getResources().getIdentifier(splitsPath, "xml", packageName);
                XmlResourceParser splitXml = packageContext.getResources().getXml(resId);
                try {
                    parseSupportLanguages(result, splitXml);
                } finally {
                    // Closed in finally, so the parser is released even if parsing throws.
                    splitXml.close();
                }
            } catch (PackageManager.NameNotFoundException e) {
                SplitLogger.logger.e("PackageManagerUtils", "Exception when getSplitsInfo resource: " + e.toString());
            } catch (Resources.NotFoundException e) {
                SplitLogger.logger.e("PackageManagerUtils", "Exception when getSplitsInfo resource: " + e.toString());
            } catch (Exception e) {
                SplitLogger.logger.e("PackageManagerUtils", "Exception when getSplitsInfo resource: " + e.toString());
            }
        }

        return result;
    }

    /**
     * A small state machine over pull parser events in which entries count only after a language
     * start tag. For an entry, attribute 0 is the language name and attribute 1 must start with
     * "config.". For example, attributes fr and config.fr add fr, while fr and xhdpi add nothing.
     * Attributes are read by position, not by name.
     */
    public static void parseLanguageEntries(@Nullable Set<String> result, @Nullable XmlResourceParser splitXml) throws XmlPullParserException, IOException {
        boolean startLanguage = false;
        int eventType = splitXml.getEventType();

        while (true) {
            boolean bEbd = false;
            // getName returns null for END_DOCUMENT and text events, but the name is only
            // dereferenced for tag events.
            String tagName = splitXml.getName();
            switch (eventType) {
                case 1: // END_DOCUMENT
                    bEbd = true;
                    break;
                case 2: // START_TAG
                    if (tagName.equals("language")) {
                        startLanguage = true;
                    }

                    if (tagName.equals("entry") && startLanguage) {
                        String supportLangName = splitXml.getAttributeValue(0);
                        String dpiName = splitXml.getAttributeValue(1);
                        if (!TextUtils.isEmpty(supportLangName) && !TextUtils.isEmpty(dpiName) && dpiName.startsWith("config.")) {
                            result.add(supportLangName);
                        }
                    }
                    break;
                case 3: // END_TAG; parsing stops once the language block is closed
                    if (tagName.equals("language")) {
                        startLanguage = false;
                        bEbd = true;
                    }
                    break;
            }

            if (bEbd) {
                break;
            }
            eventType = splitXml.next();

        }

    }

    @NonNull
    public static Context createPackageContext(@NonNull Context context, @NonNull String packageName) throws PackageManager.NameNotFoundException {
        Context result = null;
        // A cached context is reused only while it is still reachable and belongs to the requested
        // package; otherwise a new one replaces it.
        if (cachedContext != null) {
            result = cachedContext.get();
            if (result != null && packageName.equals(result.getPackageName())) {
                return result;
            }
        }

        // Throws NameNotFoundException when the package is not installed, and the caller logs it.
        result = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        cachedContext = new WeakReference<>(result);
        return result;
    }

    /**
     * Returns the same set it was given; entries added before a parse error stay in it.
     */
    public static Set<String> parseSupportLanguages(@Nullable Set<String> result, @Nullable XmlResourceParser splitXml) {
        if (result != null && splitXml != null) {
            try {
                parseLanguageEntries(result, splitXml);
            } catch (XmlPullParserException e) {
                SplitLogger.logger.e("PackageManagerUtils", "Exception when getSupportlanguages resource: " + e.toString());
            } catch (IOException e) {
                SplitLogger.logger.e("PackageManagerUtils", "Exception when getSupportlanguages resource: " + e.toString());
            } catch (Exception e) {
                SplitLogger.logger.e("PackageManagerUtils", "Exception when getSupportlanguages resource: " + e.toString());
            }
        }

        return result;
    }

    /**
     * Returns the metadata value under com.android.vending.splits as text. It returns an empty
     * string when the context, package, metadata or key is missing or the lookup fails.
     */
    public static String getSplitsPath(@Nullable Context context, @Nullable String packageName) {
        if (context != null && packageName != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    Object splits = appInfo.metaData.get("com.android.vending.splits");
                    if (splits != null) {
                        return splits.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                SplitLogger.logger.w("PackageManagerUtils", "getSplitsPath NameNotFoundException: " + e.toString());
            } catch (Exception e) {
                SplitLogger.logger.w("PackageManagerUtils", "getSplitsPath Exception: " + e.toString());
            }
        }
        return "";
    }
}
