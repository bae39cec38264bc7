/*
 * Static helpers that ask ActivityManager whether this app's process or task is in front, register
 * and unregister broadcast receivers while logging IllegalArgumentException, find the Activity
 * behind a chain of ContextWrappers, and keep one persisted random key. Registration first goes
 * through isActivityFinished and getActivity, so a context wrapping a finished or destroyed
 * Activity is refused. The two static flags are only read here; no method in this class writes
 * them.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 活动帮助类
 *
 */
public abstract class ActivityUtil {
  public static boolean isForeground;
  public static boolean isBackground;

  /**
   * 反注册广播
   */
  public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
    // A null context or receiver makes this a no-op; Android throws IllegalArgumentException for a
    // receiver that is not registered, so a second unregister is logged instead of crashing.
    if (receiver != null && context != null) {
      try {
        context.unregisterReceiver(receiver);
      } catch (IllegalArgumentException e) {
        Logger2.error("ActivityUtil", "unregisterReceiver error:" + e.toString());
      }
    }
  }

  /**
   * 获取活动管理器
   */
  public static ActivityManager getActivityManager(Context context) {
    // No null check: a null context throws NullPointerException, so callers test for null first.
    return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  }

  /**
   * 是否在前台
   */
  public static boolean isForeground() {
    return isForeground;
  }

  /**
   * 是否是顶层Activity
   */
  public static boolean isTopActivityOfThisApp(Context context) {
    if (context == null) {
      return false;
    } else {
      String packageName = context.getPackageName();
      ActivityManager activityManager = getActivityManager(context);
      // Only the single top task is requested, and its top activity's package is compared with
      // this context's package.
      List taskList = activityManager.getRunningTasks(1);
      if (!ListUtils.isEmpty(taskList)) {
        String packageNameTop =
            ((ActivityManager.RunningTaskInfo) taskList.get(0)).topActivity.getPackageName();
        if (!TextUtils.isEmpty(packageNameTop) && packageNameTop.equals(packageName)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * 判断进程是否在前台
   *
   * @param context 上下文对象
   * @return 是否在前台
   */
  public static boolean isAppInForegroundProcess(Context context) {
    if (context == null) {
      return false;
    } else {
      ActivityManager activityManager = getActivityManager(context);
      List appProcesses = activityManager.getRunningAppProcesses();
      if (appProcesses == null) {
        return false;
      } else {
        Iterator iterator = appProcesses.iterator();

        ActivityManager.RunningAppProcessInfo appProcess;
        // Loops until a process is named exactly like the package and has foreground importance;
        // running off the end returns false, so a process with a suffixed name such as pkg:remote
        // never matches.
        do {
          if (!iterator.hasNext()) {
            return false;
          }

          appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
        } while (!appProcess.processName.equals(context.getPackageName())
            || appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        return true;
      }
    }
  }

  /**
   * 前台进程是否在给定的进程名之中
   */
  public static boolean isForegroundProcessIn(Context context, String[] processNames) {
    if (context != null && !ArrayUtil.isEmpty(processNames)) {
      ActivityManager activityManager = getActivityManager(context);
      List appProcesses = activityManager.getRunningAppProcesses();
      if (appProcesses == null) {
        return false;
      } else {
        String foregroundProcessName = "";
        Iterator iterator = appProcesses.iterator();

        // The first process with importance 100 wins and the scan stops; later processes with the
        // same importance are ignored.
        while (iterator.hasNext()) {
          ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
          if (appProcess.importance == 100) {
            foregroundProcessName = appProcess.processName;
            break;
          }
        }
        String[] names = processNames;
        int length = processNames.length;
        // Entries must not be null, since equals is called on each one.
        for (int i = 0; i < length; ++i) {
          String name = names[i];
          if (name.equals(foregroundProcessName)) {
            return true;
          }
        }
        // The package from getHmsPackageName counts as a match even when processNames does not
        // list it.
        if (foregroundProcessName.equals(HmsPackageUtils.getHmsPackageName(context))) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return false;
    }
  }

  /**
   * Activity 是否已结束或无效
   */
  public static boolean isActivityFinished(Context context) {
    // A null context counts as finished, while a context that does not unwrap to an Activity, such
    // as an application context, counts as not finished.
    if (context == null) {
      return true;
    } else {
      Activity activity = getActivity(context);
      if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
        Logger2.error("ActivityUtil", "activity has bean finished, cannot instance:" + activity);
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * 注册广播
   */
  public static void registerReceiverSafely(Context context, IntentFilter intentFilter,
      BroadcastReceiver receiver) {
    // A null context is caught by isActivityFinished, which returns true for it, so
    // registerReceiver is never reached with null.
    if (intentFilter != null && receiver != null) {
      if (!isActivityFinished(context)) {
        try {
          context.registerReceiver(receiver, intentFilter);
        } catch (IllegalArgumentException e) {
          Logger2.error("ActivityUtil", "registerReceiver error:" + e.toString());
        }
      }
    }
  }

  /**
   * 顶层Activity的包名是否在给定的名称之中
   */
  public static boolean isTopActivityIn(Context context, String[] processNames) {
    if (context != null && !ArrayUtil.isEmpty(processNames)) {
      ActivityManager activityManager = getActivityManager(context);
      List taskList = activityManager.getRunningTasks(1);
      if (ListUtils.isEmpty(taskList)) {
        return false;
      } else {
        // Each entry is compared with the top activity's package name, and the getHmsPackageName
        // package matches as well.
        String packageNameTop = ((ActivityManager.RunningTaskInfo) taskList.get(0)).topActivity
            .getPackageName();
        String[] names = processNames;
        int length = processNames.length;

        for (int i = 0; i < length; ++i) {
          String name = names[i];
          if (name.equals(packageNameTop)) {
            return true;
          }
        }
        if (HmsPackageUtils.getHmsPackageName(context).equals(packageNameTop)) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return false;
    }
  }

  /**
   * 是否在后台运行
   */
  public static boolean isBackground() {
    return isBackground;
  }

  public static String getSecretKey() {
    // On the first call with nothing stored, 16 random characters are generated and saved under
    // part_2; later calls read back that same value.
    EncryptedStore store = new EncryptedStore("appgallery_base_key_2");
    String secretKey = store.getString("part_2", null);
    if (TextUtils.isEmpty(secretKey)) {
      secretKey = RandomUtil.generateRandomString(16);
      store.putString("part_2", secretKey);
    }

    return secretKey;
  }

  public static Activity getActivity(Context context) {
    // Walks the chain through getBaseContext: a ContextThemeWrapper around an Activity yields that
    // Activity, while reaching a context that is not a ContextWrapper ends the walk with null.
    Context tmpContext;
    for (tmpContext = context;
        tmpContext instanceof ContextWrapper;
        tmpContext = ((ContextWrapper) tmpContext).getBaseContext()) {
      if (tmpContext instanceof Activity) {
        return (Activity) tmpContext;
      }
    }
    return null;
  }
}
