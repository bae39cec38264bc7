/*
 * Static helpers for video playback: reading the app version code and battery level, measuring how
 * much of a view is on screen, and sending analytics events built from a VideoInfo.
 * getVisibleRatio chains the measuring helpers: full sizes from getVisibleHeight and
 * getVisibleWidth, the local visible rect, the status-bar overlap from getTopOverlap, then
 * computeCornerPercent and, if that finds no corner cut, computeEdgePercent. Most report methods
 * return on a null VideoInfo and several skip preview videos; reportVideoAutoplay and
 * reportVideoError behave differently. statusBarHeight is read once when the class loads.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoUtil
{
  public static HashMap<String, Integer> providerTypes;
  /**
   * Taken from ScreenUtil.getTabHeight once at class load, so later changes are not seen;
   * getTopOverlap uses it as the height of the top bar region.
   */
  public static int statusBarHeight;

  static
  {
    new HashMap<>();
    new HashMap<>();
    providerTypes = new HashMap<>();
    statusBarHeight = ScreenUtil.getTabHeight();
    providerTypes.put("hw", Integer.valueOf(2));
    providerTypes.put("tx", Integer.valueOf(0));
  }

  public static int getAppVersionCode()
  {
    try
    {
      String packageName = ApplicationWrapper.getInstance().getContext().getPackageName();
      // Meta-data is asked for, but only versionCode is read. Any failure, including a missing
      // package, gives 0.
      return ApplicationWrapper.getInstance().getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
    }
    catch (Exception e)
    {
      Logger2.debug("VideoUtil", "getVersionCode error: " + e.toString());
      return 0;
    }
  }

  public static int getBatteryLevel()
  {
    IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    // Registering a null receiver for the sticky battery broadcast returns its last intent without
    // keeping a receiver.
    Intent intent = ApplicationWrapper.getInstance().getContext().registerReceiver(null, filter);
    int level = 0;
    // Level is turned into a percent with integer division, e.g. level 45 of scale 50 gives 90; a
    // null intent gives 0. Multiplying before dividing keeps the result from truncating to 0.
    if (intent != null)
      level = new SafeIntent(intent).getIntExtra("level", 0) * 100 / new SafeIntent(intent).getIntExtra("scale", 100);
    return level;
  }

  // Part of the view hidden under the status bar when no action bar is shown
  public static int getTopOverlap(View view)
  {
    int overlap = 0;
    // With no activity or no action bar, the bar counts as hidden and the overlap is measured.
    Activity activity = ActivityUtil.getActivity(view.getContext());
    boolean showing = false;
    if (activity != null)
    {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null)
        showing = actionBar.isShowing();
    }
    if (!showing)
    {
      Rect rect = new Rect();
      // The global rect is in screen coordinates, so a rect.top smaller than statusBarHeight means
      // the top of the view lies under that region.
      view.getGlobalVisibleRect(rect, new Point());
      int covered = 0;
      if (rect.top < statusBarHeight)
        covered = statusBarHeight - rect.top;
      // Overlap is reported only if the view is clipped, that is when its visible height differs
      // from its full height. E.g. statusBarHeight 60, rect.top 20 and a clipped view give 40.
      if (rect.bottom - rect.top != view.getHeight())
        overlap = covered;
    }
    return overlap;
  }

  public static int getVisibleHeight(View view)
  {
    // INVISIBLE, GONE and a null view all give 0.
    return (view != null) && (view.getVisibility() == View.VISIBLE) ? view.getHeight() : 0;
  }

  public static void reportFullscreenClick(VideoInfo videoInfo, String flag)
  {
    if (videoInfo == null)
      return;
    if (!videoInfo.isPreview())
      AnalyticsReporter.report("video_fullscreen_click", "flag", flag);
  }

  public static void reportManualPlay(VideoInfo videoInfo, int serviceType)
  {
    if (videoInfo == null)
      return;
    // A LinkedHashMap keeps the parameters in insertion order; the map is built for every non-null
    // video but sent only for non-preview ones.
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    map.put("default", "default");
    map.put("videoId", videoInfo.getVideoId());
    map.put("videoUrl", videoInfo.getVideoUrl());
    map.put("appId", videoInfo.getAppId());
    map.put("logId", videoInfo.getLogId());
    map.put("logSource", videoInfo.getLogSource());
    map.put("spId", videoInfo.getSpId());
    map.put("service_type", String.valueOf(serviceType));
    if (!videoInfo.isPreview())
      AnalyticsReporter.report("video_manualpaly", map);
  }

  public static void reportVideoAutoplay(VideoInfo videoInfo, int serviceType)
  {
    // videoInfo must be non-null, and preview videos are not filtered here; reportAutoplay checks
    // both before calling this.
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    map.put("default", "default");
    map.put("videoId", videoInfo.getVideoId());
    map.put("videoUrl", videoInfo.getVideoUrl());
    map.put("appId", videoInfo.getAppId());
    map.put("logId", videoInfo.getLogId());
    map.put("logSource", videoInfo.getLogSource());
    map.put("service_type", String.valueOf(serviceType));
    map.put("spId", videoInfo.getSpId());
    AnalyticsReporter.report("video_autoplay", map);
  }

  public static void reportMuteClick(VideoInfo videoInfo, String flag)
  {
    if (videoInfo == null)
      return;
    if (!videoInfo.isPreview())
      AnalyticsReporter.report("video_mute_click", "flag", flag);
  }

  public static void reportPlayLength(VideoInfo videoInfo, long length, int serviceType)
  {
    if (videoInfo == null)
      return;
    // Zero or negative lengths are not reported; preview videos are reported too, as there is no
    // preview check.
    if (length > 0L)
    {
      LinkedHashMap<String, String> map = new LinkedHashMap<>();
      map.put("length", String.valueOf(length));
      map.put("service_type", String.valueOf(serviceType));
      map.put("videoId", videoInfo.getVideoId());
      map.put("logId", videoInfo.getLogId());
      map.put("logSource", videoInfo.getLogSource());
      AnalyticsReporter.report("video_playlength", map);
    }
  }

  public static void reportProgressBarClick(VideoInfo videoInfo, String value)
  {
    if (videoInfo == null)
      return;
    if (!videoInfo.isPreview())
      AnalyticsReporter.report("video_progressbar_click", "default", value);
  }

  public static void reportVideoEnd(VideoInfo videoInfo, String playStartTime, String playEndTime, String playTime, String contentDuration)
  {
    if (videoInfo == null)
      return;
    // Device details are gathered on every call, and the caller's timing strings are sent as
    // given. sdkVersion holds the app versionCode, "0" if it could not be read. Preview videos are
    // reported too.
    String sdkVersion = String.valueOf(getAppVersionCode());
    String emuiVersion = DeviceIdProvider.getInstance().getEmuiVersion();
    String androidVersion = BuildInfo.getAndroidVersion();
    String model = BuildInfo.getModel();
    String deviceId = UserSession.getInstance().getDeviceId();
    String deviceType = String.valueOf(new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext()).getDeviceId().idType);
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
    map.put("appName", videoInfo.getAppName());
    map.put("playUrl", videoInfo.getVideoUrl());
    map.put("videoId", videoInfo.getVideoId());
    map.put("spId", videoInfo.getSpId());
    map.put("sdkVersion", sdkVersion);
    map.put("emuiVersion", emuiVersion);
    map.put("androidVersion", androidVersion);
    map.put("model", model);
    map.put("deviceId", deviceId);
    map.put("deviceType", deviceType);
    map.put("playStartTime", playStartTime);
    map.put("playEndTime", playEndTime);
    map.put("playTime", playTime);
    map.put("contentDuration", contentDuration);
    AnalyticsReporter.report("action_video_end", map);
  }

  public static void reportVideoError(String errorCode, VideoInfo videoInfo, int serviceType)
  {
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    map.put("errorcode", errorCode);
    // A null videoInfo is allowed; only errorcode and service_type are then sent.
    if (videoInfo != null)
    {
      map.put("videoId", videoInfo.getVideoId());
      map.put("videoUrl", videoInfo.getVideoUrl());
      map.put("logId", videoInfo.getLogId());
      map.put("logSource", videoInfo.getLogSource());
    }
    map.put("service_type", String.valueOf(serviceType));
    AnalyticsReporter.report("340401", map);
  }

  // Visible part of the view in percent, 0 when it is not visible at all
  public static int getVisibleRatio(View view)
  {
    int height = getVisibleHeight(view);
    int width = getVisibleWidth(view);
    // A hidden, null or zero-sized view returns 0 before any rect is read.
    if ((height == 0) || (width == 0))
      return 0;
    Rect rect = new Rect();
    if (view == null)
      return 0;
    // getLocalVisibleRect returns false when no part of the view is on screen.
    if (!view.getLocalVisibleRect(rect))
      return 0;
    int topOverlap = getTopOverlap(view);
    if (isOutOfBounds(rect))
      return 0;
    // The corner result wins when positive; -1 means no corner is cut, so the edge calculation
    // decides.
    int percent = computeCornerPercent(height, width, rect, topOverlap);
    if (percent > 0)
      return percent;
    return computeEdgePercent(height, width, rect, topOverlap);
  }

  public static int getVisibleWidth(View view)
  {
    // 0 is View.VISIBLE, so this matches getVisibleHeight for the width.
    return (view != null) && (view.getVisibility() == 0) ? view.getWidth() : 0;
  }

  public static boolean isOutOfBounds(Rect rect)
  {
    // True when the visible rect ends at or above the view's top, or at or left of its left edge.
    if ((rect.bottom <= 0) && (rect.top <= 0))
      return true;
    return (rect.left <= 0) && (rect.right <= 0);
  }

  // Percent visible when the view is cut at a corner, -1 if it is not
  public static int computeCornerPercent(int height, int width, Rect rect, int topOverlap)
  {
    // area is the full view size in pixels, the base for every percentage below.
    int area = height * width;
    // Corners are tried in order top-left, top-right, bottom-right, bottom-left, and the first
    // match is used.
    if ((isTopVisible(rect)) && (isLeftVisible(rect)))
    {
      // The visible part runs from rect.left and rect.top to the far edges, less the top overlap.
      // E.g. a 200x100 view with rect.left 50, rect.top 20 and overlap 0 gives 150*80*100/20000 =
      // 60.
      int percent = (width - rect.left) * (height - rect.top - topOverlap) * 100 / area;
      // A small but nonzero visible part rounds to 1, so it isn't read as invisible and -1 stays
      // reserved for no corner.
      return percent == 0 ? 1 : percent;
    }
    if ((isTopVisible(rect)) && (isRightVisible(rect, width)))
    {
      int percent = (height - rect.top - topOverlap) * rect.right * 100 / area;
      return percent == 0 ? 1 : percent;
    }
    if ((isBottomVisible(rect, height)) && (isRightVisible(rect, width)))
    {
      int percent = rect.bottom * rect.right * 100 / area;
      return percent == 0 ? 1 : percent;
    }
    if ((isBottomVisible(rect, height)) && (isLeftVisible(rect)))
    {
      int percent = rect.bottom * (width - rect.left) * 100 / area;
      return percent == 0 ? 1 : percent;
    }
    return -1;
  }

  // Percent visible when the view is cut along one edge
  public static int computeEdgePercent(int height, int width, Rect rect, int topOverlap)
  {
    // 100 stays when no edge is cut and there is no top overlap.
    int percent = 100;
    // Edges are tried top, bottom, right, left, and only the first cut edge counts; the overlap is
    // subtracted only for a top cut or when nothing else is cut. E.g. height 100, rect.top 30,
    // overlap 10 gives (100-30-10)*100/100 = 60.
    if (isTopVisible(rect))
      percent = (height - rect.top - topOverlap) * 100 / height;
    else if (isBottomVisible(rect, height))
      percent = rect.bottom * 100 / height;
    else if (isRightVisible(rect, width))
      percent = rect.right * 100 / width;
    else if (isLeftVisible(rect))
      percent = (width - rect.left) * 100 / width;
    else if (topOverlap > 0)
      percent = (height - topOverlap) * 100 / height;
    return percent;
  }

  public static boolean isTopVisible(Rect rect)
  {
    boolean visible = false;
    // rect.top above 0 means rows at the top of the view are clipped; the bottom, right and left
    // checks test the same for their edges, with bottom and right compared against the full size.
    if (rect.top > 0)
      visible = true;
    return visible;
  }

  public static boolean isBottomVisible(Rect rect, int height)
  {
    boolean visible = false;
    int bottom = rect.bottom;
    if ((bottom > 0) && (bottom < height))
      visible = true;
    return visible;
  }

  public static boolean isRightVisible(Rect rect, int width)
  {
    boolean visible = false;
    int right = rect.right;
    if ((right > 0) && (right < width))
      visible = true;
    return visible;
  }

  public static boolean isLeftVisible(Rect rect)
  {
    boolean visible = false;
    if (rect.left > 0)
      visible = true;
    return visible;
  }

  public static void reportAutoplay(VideoInfo videoInfo, int serviceType)
  {
    // Guarding wrapper for reportVideoAutoplay: null and preview videos are skipped.
    if (videoInfo == null)
      return;
    if (!videoInfo.isPreview())
      reportVideoAutoplay(videoInfo, serviceType);
  }
}
