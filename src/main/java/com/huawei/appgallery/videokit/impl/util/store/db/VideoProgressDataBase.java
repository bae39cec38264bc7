/*
 * Declares the database file "BackgroundTask.db" at schema version 1, with VideoProgressInfo as
 * its only table. getCreateSqls adds no statements of its own and returns null.
 */
package com.huawei.appgallery.videokit.impl.util.store.db;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbEntity;

/**
 * 视频播放位置缓存数据库类
 *
 */
public class VideoProgressDataBase extends AbsDatabase {

    public VideoProgressDataBase(Context context) {
        super(context);
    }

    @Override
    public List<Class<? extends DbEntity>> getTables() {
        // Capacity 1 matches the single table listed.
        List<Class<? extends DbEntity>> tableList = new ArrayList<>(1);
        tableList.add(VideoProgressInfo.class);
        return tableList;
    }

    @Override
    public String getDatabaseName() {
        return "BackgroundTask.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<String> getCreateSqls() {
        return null;
    }
}
