/*
 * Reads and creates home-screen shortcuts in two ways: on API 26 and later through
 * ShortcutManager, and through the launcher's favorites content provider and the INSTALL_SHORTCUT
 * broadcast. getShortcuts clears the caller's list, adds pinned ShortcutManager entries filtered
 * by simple-UI mode, then appends legacy rows from a favorites URI chosen by that mode.
 * requestPinShortcut writes the mode or the id into the shortcut's intent, then either asks
 * ShortcutManager to pin it with a result sender or sends an ordered install broadcast whose final
 * receiver notifies the listener. Both sources are converted into ShortcutInfo2.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.appgallery.shortcutmanager.impl.RequestResultReceiver;

import java.net.URISyntaxException;
import java.util.List;

@ServiceImpl(uri = ShortcutProvider.class)
public class ShortcutHelper implements ShortcutProvider {

    /**
     * Queries the title and intent columns and appends one ShortcutInfo2 per row that has both
     * values and a parsable intent; other rows are skipped. Returns false when there is no cursor
     * or the query throws, and entries added before an exception stay in the list.
     */
    public static boolean loadLegacyShortcuts(Context context, List<ShortcutInfo2> shortcutList, String shortcutUri) {
        Cursor cursor = null;
        boolean isShortcutGot = true;
        try {
            cursor = context.getContentResolver().query(Uri.parse(shortcutUri), new String[]{"title", "intent"}, null, null, null);
            if (cursor == null) {
                return false;
            }
            int titleCol = cursor.getColumnIndex("title");
            int intentCol = cursor.getColumnIndex("intent");
            while (cursor.moveToNext()) {
                String title = cursor.getString(titleCol);
                String intent = cursor.getString(intentCol);
                if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(intent))) {
                    Intent intentOne = parseIntentUri(intent);
                    if (intentOne != null) {
                        shortcutList.add(fromLegacyShortcut(title, intentOne));
                    }
                }
            }
            return isShortcutGot;
        } catch (Exception e) {
            ShortcutLog.LOG.w("HwShortcutManager", "Exception when getting the shortcut list, exception: " + e);
            return false;
        } finally {
            // Runs on every return, including the null-cursor one, so a cursor that was opened
            // gets closed.
            ShortcutUtils.closeQuietly(cursor);
        }
    }

    public static Intent parseIntentUri(String uri) {
        if (uri != null) {
            try {
                // A malformed intent string gives null, and the caller then drops that row.
                return Intent.parseUri(uri, 0);
            } catch (URISyntaxException ex) {
                return null;
            }
        }
        return null;
    }

    public static ShortcutInfo2 fromLegacyShortcut(String title, Intent intent) {
        // An id stored in the shortcut_id extra wins; the legacy path of requestPinShortcut writes
        // that extra, so shortcuts it created keep their id. Otherwise the title becomes the id,
        // so two such rows with the same title share an id.
        String id = ShortcutUtils.getStringExtra(intent, "shortcut_id");
        if (TextUtils.isEmpty(id)) {
            id = title;
        }
        ShortcutInfo2.Builder2 builder = new ShortcutInfo2.Builder2(id);
        builder.setShortLabel(title);
        builder.setIntent(intent);
        builder.setActivity(intent.getComponent());
        return builder.build();
    }

    public boolean supportsLegacyPinShortcut(@NonNull Context context) {
        boolean supported = false;
        // Any result other than 0 ends the check with false.
        if (ShortcutUtils.checkPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT") != 0) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        List<ResolveInfo> infos = pm.queryBroadcastReceivers(new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0);
        if (infos == null) {
            return false;
        }
        for (ResolveInfo info : infos) {
            String permission = info.activityInfo.permission;
            // A receiver qualifies when it requires no permission or exactly INSTALL_SHORTCUT; the
            // first one found is enough.
            if (!(!TextUtils.isEmpty(permission) && !"com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission))) {
                supported = true;
                break;
            }
        }
        return supported;
    }

    @Override
    @TargetApi(26)
    public boolean getShortcuts(@NonNull Context context, @NonNull List<ShortcutInfo2> shortcutList) {
        // Cleared first, so even a false return leaves the list empty.
        shortcutList.clear();
        String shortcutAuth = ShortcutUtils.getLauncherAuthority(context);
        if (TextUtils.isEmpty(shortcutAuth)) {
            return false;
        }
        int shortcutScene = ShortcutUtils.getSimpleUiMode(context);
        String shortcutUri;
        // Mode 1 reads the favorites table; any other mode reads drawer_favorites.
        if (shortcutScene == 1) {
            shortcutUri = "content://" + shortcutAuth + ".settings/favorites?notify=true";
        } else {
            shortcutUri = "content://" + shortcutAuth + ".settings/drawer_favorites?notify=true";
        }
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager == null) {
                return false;
            }
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
                // In mode 4 every pinned shortcut is kept; otherwise only those whose intent
                // carries simpleui_mode 1. A shortcut without that extra defaults to 4 and is
                // dropped outside mode 4.
                if (shortcutScene == 4) {
                    shortcutList.add(fromShortcutInfo(shortcutInfo));
                } else if (getSimpleUiMode(shortcutInfo, 4) == 1) {
                    shortcutList.add(fromShortcutInfo(shortcutInfo));
                }
            }
        }
        // The legacy result is ignored: once the authority is known, the method returns true even
        // if this query fails.
        loadLegacyShortcuts(context, shortcutList, shortcutUri);
        return true;
    }

    @TargetApi(26)
    @RequiresApi(26)
    public static ShortcutInfo2 fromShortcutInfo(ShortcutInfo shortcutInfo) {
        CharSequence shortLabelCh = shortcutInfo.getShortLabel();
        // Empty labels become a placeholder, so the label and the id fallback below have text.
        if (TextUtils.isEmpty(shortLabelCh)) {
            shortLabelCh = "[empty-title]";
        }
        String id = shortcutInfo.getId();
        if (TextUtils.isEmpty(id)) {
            id = shortLabelCh.toString();
        }
        ShortcutInfo2.Builder2 build = new ShortcutInfo2.Builder2(id);
        build.setShortLabel(shortLabelCh.toString());
        build.setIntent(shortcutInfo.getIntent());
        build.setActivity(shortcutInfo.getActivity());
        return build.build();
    }

    @TargetApi(26)
    @RequiresApi(26)
    public static int getSimpleUiMode(ShortcutInfo shortcutInfo, int defaultMode) {
        // Without an intent, the default mode is returned and no extra is read.
        if (shortcutInfo.getIntent() == null) {
            return defaultMode;
        }
        return ShortcutUtils.getIntExtra(shortcutInfo.getIntent(), "simpleui_mode", defaultMode);
    }

    @Override
    @TargetApi(26)
    public boolean requestPinShortcut(@NonNull Context context, @NonNull ShortcutInfo2 shortcutInfo, @Nullable ShortcutProvider.ShortcutCreateListener callback) {
        int scene;
        Intent intent = shortcutInfo.getIntent();
        if (Build.VERSION.SDK_INT >= 26) {
            scene = ShortcutUtils.getSimpleUiMode(context);
            // Records the current mode in the intent, so that a later getShortcuts can filter this
            // shortcut by simpleui_mode.
            intent.putExtra("simpleui_mode", scene);
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager == null) {
                return false;
            }
            // Passed as the result sender, so that completion of the pin reaches
            // RequestResultReceiver together with the id and callback.
            IntentSender success = RequestResultReceiver.createInstalledPendingIntent(context, shortcutInfo.getId(), callback).getIntentSender();
            return shortcutManager.requestPinShortcut(buildShortcutInfo(context, shortcutInfo), success);
        }
        // On the pre-26 path the id travels in this extra, which fromLegacyShortcut reads back
        // when the launcher lists the shortcut.
        intent.putExtra("shortcut_id", shortcutInfo.getId());
        if (!supportsLegacyPinShortcut(context)) {
            return false;
        }
        // The callback receiver is the ordered broadcast's final receiver, so it runs after the
        // launcher receivers. True means the broadcast was sent, not that the shortcut was
        // created.
        context.sendOrderedBroadcast(createInstallIntent(context, shortcutInfo), null, createCallbackReceiver(shortcutInfo, callback), null, -1, null, null);
        return true;
    }

    public static Intent createInstallIntent(Context context, ShortcutInfo2 shortcutInfo) {
        // The label and launch intent go into the shortcut name and intent extras, and duplicate
        // is set to false.
        Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra("android.intent.extra.shortcut.NAME", shortcutInfo.getLabel()).putExtra("android.intent.extra.shortcut.INTENT", shortcutInfo.getIntent()).putExtra("duplicate", false);
        if (shortcutInfo.getIcon() != null) {
            shortcutInfo.getIcon().applyTo(installIntent);
        }
        return installIntent;
    }

    public static BroadcastReceiver createCallbackReceiver(final ShortcutInfo2 shortcutInfo2, final ShortcutProvider.ShortcutCreateListener listener) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onReceive ignores the result, so the listener is notified whenever the broadcast
                // completes; a null listener is allowed and nothing is reported.
                if (listener != null) {
                    listener.onShortcutCreated(shortcutInfo2);
                }
            }
        };
    }

    @TargetApi(26)
    @RequiresApi(26)
    public static ShortcutInfo buildShortcutInfo(@NonNull Context context, ShortcutInfo2 shortcutInfo) {
        // Explicit check, so a null context fails with a clear message before the platform builder
        // is used.
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }
        ShortcutInfo.Builder build = new ShortcutInfo.Builder(context, shortcutInfo.getId());
        build.setShortLabel(shortcutInfo.getLabel());
        if (shortcutInfo.getIcon() != null) {
            build.setIcon(shortcutInfo.getIcon().toIcon());
        }
        build.setIntent(shortcutInfo.getIntent());
        // Activity and icon are set only when present; id, label and intent are set every time.
        if (shortcutInfo.getActivity() != null) {
            build.setActivity(shortcutInfo.getActivity());
        }
        return build.build();
    }

    @Override
    @TargetApi(26)
    public boolean isRequestPinShortcutSupported(@NonNull Context context) {
        // On API 26 and later only ShortcutManager decides; older devices fall back to the
        // broadcast receiver check.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager == null) {
                return false;
            }
            return shortcutManager.isRequestPinShortcutSupported();
        }
        return supportsLegacyPinShortcut(context);
    }
}
