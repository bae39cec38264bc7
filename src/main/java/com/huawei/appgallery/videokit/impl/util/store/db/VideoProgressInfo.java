/*
 * Row of table "VideoProgressData" holding a playback position (progress_) for a media id and
 * user, all three fields marked as columns. setUserId stores the user id after UserIdUtils.encode,
 * and getUserId returns that stored, encoded form unchanged.
 */
package com.huawei.appgallery.videokit.impl.util.store.db;

import com.huawei.appgallery.datastorage.database.RecordBean;

import unnamed.DbColumn;
import unnamed.UserIdUtils;

/**
 * 用户播放位置表的DBentity
 *
 */
public class VideoProgressInfo extends RecordBean {

    @DbColumn
    public String userId_;

    @DbColumn
    public long progress_;

    @DbColumn
    public String mediaId_;

    public void setUserId(String userId) {
        userId_ = UserIdUtils.encode(userId);
    }

    public String getUserId() {
        return userId_;
    }

    @Override
    public String getTableName() {
        return "VideoProgressData";
    }
}
