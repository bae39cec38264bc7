/*
 * Builds and sends one video start event: reportVideoStart gathers playback, app and device
 * fields, passes them to EventReporter.report with a handler created for this class, then flushes.
 * getKeys supplies the field names and the values are passed in that same order, so the two lists
 * must change together. The event id is the shared prefix followed by 048.
 */
package unnamed;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 *  视频播放开始事件上报
 *
 */
public class VideoStartPlayHandler extends BaseEventHandler {
    private static final String ID = "048";

    /**
     * 上报关键信息：拼装上报数据，使用事件分析
     * @param videoInfo 关键信息
     */
    public static void reportVideoStart(VideoInfo videoInfo, String startResult) {
        // A null videoInfo sends nothing.
        if (videoInfo == null) {
            return;
        }

        String playbackURL = videoInfo.getPlayUrl();
        // 获取服务器地址
        String serverIP = null;
        // Only the host part of the play URL is reported; when parsing fails the error is logged
        // and serverIP is sent as null.
        try {
            URL url = new URL(playbackURL);
            serverIP = url.getHost();
        } catch (MalformedURLException e) {
            Logger2.error("VideoStartPlayHandler", "Parse video url error");
        }

        String timeStamp = String.valueOf(System.currentTimeMillis());
        String appName = videoInfo.getAppName();
        String videoId = videoInfo.getVideoId();
        String spId = videoInfo.getSpId();
        String sdkVersion = String.valueOf(VideoUtil.getAppVersionCode());
        String emuiVersion = DeviceIdProvider.getInstance().getEmuiVersion();
        String androidVersion = BuildInfo.getAndroidVersion();
        String model = BuildInfo.getModel();
        String deviceId = UserSession.getInstance().getDeviceId();
        HwDeviceIdEx deviceIdEx = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext());
        String deviceType = String.valueOf(deviceIdEx.getDeviceId().idType);
        String netType = String.valueOf(NetworkUtils.getNetType(ApplicationWrapper.getInstance().getContext()));
        EventReporter.report(HandlerFactory.createHandler(VideoStartPlayHandler.class),
            timeStamp, appName, playbackURL, videoId, spId, sdkVersion, emuiVersion,
            androidVersion, model, deviceId, deviceType, serverIP, netType, startResult);
        // Each report is followed by its own flush.
        EventReporter.flush();
    }

    @Override
    public String[] getKeys() {
        // Fourteen keys, one for each value argument passed to report, in the same order.
        return new String[]{"timeStamp","appName","playUrl","videoId","spId",
            "sdkVersion","emuiVersion","androidVersion","model","deviceId","deviceType",
            "serverIP","netType","startResult",};
    }

    @Override
    public String getEventId() {
        return ServiceConstants.getEventIdPrefix() + ID;
    }
}
