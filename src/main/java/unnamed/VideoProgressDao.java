/*
 * Stores video playback progress per user and media id in a database table through sqlHelper. One
 * shared instance is created under LOCK by getInstance. Reads fetch rows by media id and compare
 * each row's user id with the stored form of the caller's id from UserIdUtils. saveProgress
 * updates the row when one is found and otherwise inserts one, while resetProgress only updates.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.videokit.impl.util.store.db.VideoProgressDataBase;
import com.huawei.appgallery.videokit.impl.util.store.db.VideoProgressInfo;

import java.util.List;
import java.util.Objects;

public class VideoProgressDao extends AbsDataDAO {
    public static final Object LOCK = new Object();

    public static VideoProgressDao instance = null;

    public VideoProgressDao(Context context) {
        super(context, VideoProgressDataBase.class, VideoProgressInfo.class);
    }

    public static VideoProgressDao getInstance(Context context) {
        // The first call creates the instance with its context; later calls return that instance
        // and ignore their own context.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new VideoProgressDao(context);
            }
            return instance;
        }
    }

    public final boolean hasValidKey(String userId, String mediaId) {
        return !TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(userId)
            && !(queryProgress(userId, mediaId) == 0);
    }

    public long queryProgress(String userId, String mediaId) {
        // The query filters by media id only; the user match happens here, and the first matching
        // row wins.
        List<VideoProgressInfo> progressInfos = sqlHelper.query(VideoProgressInfo.class, "mediaId_=?", new String[]{mediaId}, null, null, null);
        for (VideoProgressInfo info : progressInfos) {
            if (Objects.equals(UserIdUtils.toStoredUserId(userId), info.getUserId())) {
                return info.progress_;
            }
        }
        return 0L;
    }

    private boolean hasStoredRow(String userId, String mediaId) {
        List<VideoProgressInfo> progressInfos = sqlHelper.query(VideoProgressInfo.class, "mediaId_=?", new String[]{mediaId}, null, null, null);
        for (VideoProgressInfo info : progressInfos) {
            if (Objects.equals(UserIdUtils.toStoredUserId(userId), info.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public void saveProgress(String userId, String mediaId, long progress) {
        // Only null is rejected; empty strings are still saved.
        if (userId == null || mediaId == null) {
            VideoLogger.LOG.i("UpdateConfigDAO", "package list is empty, can not add to database");
            return;
        }

        VideoProgressInfo updateInfo = new VideoProgressInfo();
        updateInfo.setUserId(userId);
        updateInfo.mediaId_ = mediaId;
        updateInfo.progress_ = progress;

        // An existing row is updated in place, even when it holds 0 or the user id is empty (signed
        // out); otherwise a new row is inserted.
        if (hasStoredRow(userId, mediaId)) {
            // The where clause uses the stored form of the user id, the same form the queries
            // compare against.
            updateProgress(updateInfo, UserIdUtils.toStoredUserId(userId), mediaId);
        } else {
            insertProgress(updateInfo);
        }
    }

    public final void insertProgress(VideoProgressInfo updateInfo) {
        sqlHelper.insert(updateInfo);
    }

    public final void updateProgress(VideoProgressInfo updateInfo, String userId, String mediaId) {
        sqlHelper.update(updateInfo, "userId_=? and mediaId_=?", new String[]{userId, mediaId});
    }

    public void resetProgress(String userId, String mediaId) {
        VideoProgressInfo updateInfo = new VideoProgressInfo();
        updateInfo.setUserId(userId);
        updateInfo.mediaId_ = mediaId;
        updateInfo.progress_ = 0L;

        // Only update is used, never insert, so this changes nothing unless a row for the pair
        // already exists.
        sqlHelper.update(updateInfo, "userId_=? and mediaId_=?", new String[]{UserIdUtils.toStoredUserId(userId), mediaId});
    }
}
