package com.huawei.phoneservice.feedback.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.phoneservice.feedback.entity.MediaEntity;

/**
 * Remembers where each downloaded feedback attachment was saved, by attach id, in a small
 * database of the app, so the conversation shows local copies instead of loading again.
 */
public final class MediaDataManager {
    private static final String DB_NAME = "feedback_media.db";

    private static final int DB_VERSION = 1;

    private static final String TABLE = "media";

    private static final String COL_ATTACH_ID = "attach_id";

    private static final String COL_PATH = "path";

    private static final String COL_CACHE = "cache";

    private static final String COL_URI = "str_uri";

    private static final String COL_URL = "url";

    private static final String COL_DURATION = "duration";

    private static volatile MediaDataManager instance;

    private final DbHelper dbHelper;

    private MediaDataManager(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public static MediaDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaDataManager.class) {
                if (instance == null) {
                    instance = new MediaDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The record of the attachment, or null when it has not been saved on this device (or the id
     * is null).
     */
    public MediaEntity getMediaEntityByAttach(String attachId) {
        if (attachId == null) {
            return null;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE, null, COL_ATTACH_ID + " = ?", new String[] {attachId}, null, null,
                null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MediaEntity entity = new MediaEntity();
            entity.attachId = attachId;
            entity.path = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
            entity.cache = cursor.getString(cursor.getColumnIndexOrThrow(COL_CACHE));
            entity.strUri = cursor.getString(cursor.getColumnIndexOrThrow(COL_URI));
            entity.url = cursor.getString(cursor.getColumnIndexOrThrow(COL_URL));
            int durationIndex = cursor.getColumnIndexOrThrow(COL_DURATION);
            entity.duration = cursor.isNull(durationIndex) ? null : cursor.getLong(durationIndex);
            return entity;
        }
    }

    /**
     * Records (or replaces) the local copy of an attachment; an entity without an attach id is
     * ignored.
     */
    public void saveMediaEntity(MediaEntity entity) {
        if (entity == null || entity.attachId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_ATTACH_ID, entity.attachId);
        values.put(COL_PATH, entity.path);
        values.put(COL_CACHE, entity.cache);
        values.put(COL_URI, entity.strUri);
        values.put(COL_URL, entity.url);
        values.put(COL_DURATION, entity.duration);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ATTACH_ID + " TEXT PRIMARY KEY, " + COL_PATH + " TEXT, "
                    + COL_CACHE + " TEXT, " + COL_URI + " TEXT, " + COL_URL + " TEXT, " + COL_DURATION + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
