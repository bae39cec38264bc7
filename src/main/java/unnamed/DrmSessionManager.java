package unnamed;

import android.annotation.TargetApi;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;

/**
 * 管理DrmSession的实例。
 *
 * @param <T> The {@link ExoMediaCrypto} type.
 */
@TargetApi(16)
public interface DrmSessionManager<T extends ExoMediaCrypto> {

    /**
     * 检查是否能为给定的DrmInitData获取一个session。
     *
     * @param drmInitData The {@link DrmInitData} for which to check.
     * @return true-支持； false-不支持。
     */
    boolean canAcquireSession(DrmInitData drmInitData);

    /**
     * 为给定的DrmInitData获取一个DrmSession。
     *
     * @param playbackLooper The looper associated with the media playback thread.
     * @param drmInitData    Initialization data from the media.
     * @return The DrmSession.
     */
    DrmSession acquireSession(Looper playbackLooper, DrmInitData drmInitData);

    /**
     * 释放之前通过#acquireSession获取的session。
     */
    void releaseSession(DrmSession drmSession);
}
