/*
 * Collects details about the device, the app and the network for one video playback, and sends
 * them as a single report row that is flushed right away. The row values are passed in order and
 * line up with the sixteen keys that getReportKeys returns.
 */
package unnamed;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 *  统计播放日志
 */
public class VideoPlayReporter extends BaseEventHandler {
    /**
     * 上报视频播放日志
     */
    public static void reportPlay(VideoInfo videoInfo, String waitTime,
                                  String playoutTime, String result) {
        // videoInfo must not be null, and its URL is parsed only to get the host.
        String playUrl = videoInfo.getPlayUrl();
        String host = null;
        try {
            URL url = new URL(playUrl);
            // A malformed play URL is logged and host stays null, and that null is still sent in
            // the serverIP position.
            host = url.getHost();
        } catch (MalformedURLException e) {
            Logger2.error("VideoPlayOutHandler", "get host error:" + playUrl);
        }

        String appVersion = String.valueOf(VideoUtil.getAppVersionCode());

        String emuiVersion = DeviceIdProvider.getInstance().getEmuiVersion();
        String androidVersion = BuildInfo.getAndroidVersion();
        String model = BuildInfo.getModel();
        String deviceToken = UserSession.getInstance().getDeviceId();
        String deviceType = String.valueOf(new HwDeviceIdEx(
                ApplicationWrapper.getInstance().getContext()).getDeviceId().idType);
        String netType = String.valueOf(NetworkUtils
                .getNetType(ApplicationWrapper.getInstance().getContext()));

        // Sixteen values follow the handler, in key order, so appVersion fills sdkVersion,
        // deviceToken fills deviceId, waitTime fills playoutTime and playoutTime fills
        // playDuration.
        EventReporter.report(HandlerFactory.createHandler(VideoPlayReporter.class),
                String.valueOf(System.currentTimeMillis()), videoInfo.getAppName(), playUrl, videoInfo.getVideoId(),
                videoInfo.getSpId(), appVersion, emuiVersion, androidVersion, model, deviceToken,
                deviceType, host, netType, waitTime, playoutTime, result);

        EventReporter.flush();
    }

    @Override
    public String[] getReportKeys() {
        return new String[] { "timeStamp", "appName", "playUrl", "videoId",
                "spId", "sdkVersion", "emuiVersion", "androidVersion",
                "model", "deviceId", "deviceType", "serverIP", "netType",
                "playoutTime", "playDuration", "playResult" };
    }

    @Override
    public String getReportId() {
        // The report id is the shared prefix with 049 appended.
        return ServiceConstants.getReportIdPrefix() + "049";
    }
}
