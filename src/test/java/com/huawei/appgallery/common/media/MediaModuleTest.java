package com.huawei.appgallery.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.thumbnails.ThumbnailManager;
import com.huawei.appgallery.common.media.utils.ImageFileType;
import com.huawei.appgallery.common.media.utils.MediaBeanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The Media module's picking from the device's media store (rows inserted through the
 * ContentResolver into a media store provider of this test), and its rules.
 * The application is the plain Application while AgcApplication stays out of the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaModuleTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        ThumbnailManager.getInstance().destory();
    }

    @Test
    public void picturesOfTheMediaStoreAreListedNewestFirstByMimeType() throws IOException {
        File older = picture("older.jpg", Bitmap.CompressFormat.JPEG);
        File newer = picture("newer.png", Bitmap.CompressFormat.PNG);
        File other = picture("other.webp", Bitmap.CompressFormat.WEBP);
        insertImage(older, "image/jpeg", 100);
        insertImage(newer, "image/png", 200);
        insertImage(other, "image/webp", 300);

        ThumbnailManager manager = ThumbnailManager.getInstance();
        manager.init(context, "image", null, new String[] {"image/jpeg", "image/png"});
        List<OriginalMediaBean> medias = manager.getOriginalMediaBeanList();

        assertEquals(2, medias.size());
        assertEquals(newer.getPath(), medias.get(0).get_data_());
        assertEquals(older.getPath(), medias.get(1).get_data_());
        assertEquals(40, medias.get(0).getWidth_());
    }

    @Test
    public void imageFileTypeReadsTheFileHeader() throws IOException {
        File png = new File(context.getCacheDir(), "header.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[] {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A});
        }
        // the first four bytes as lowercase hex
        assertEquals("89504e47", ImageFileType.getFileHeader(png.getPath()));
        assertNull(ImageFileType.getFileHeader(new File(context.getCacheDir(), "missing.png").getPath()));
        assertNull(ImageFileType.getFileType(new File(context.getCacheDir(), "missing.png").getPath()));
    }

    @Test
    public void mediaBeanUtilKeepsTheSelectionOrder() {
        OriginalMediaBean first = bean(7);
        OriginalMediaBean second = bean(3);
        Map<Integer, SelectedMediaInfo> selected = MediaBeanUtil.createSelectedMap(Arrays.asList(first, second));
        assertEquals(1, selected.get(7).index);
        assertEquals(2, selected.get(3).index);
        List<OriginalMediaBean> back = MediaBeanUtil.getOriginalMediaBeanList(selected);
        assertEquals(Arrays.asList(first, second), back);
        assertTrue(MediaBeanUtil.createSelectedMap(null).isEmpty());
    }

    private static OriginalMediaBean bean(int id) {
        OriginalMediaBean bean = new OriginalMediaBean();
        bean.set_id_(id);
        return bean;
    }

    private File picture(String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    private void insertImage(File file, String mimeType, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.WIDTH, 40);
        values.put(MediaStore.Images.Media.HEIGHT, 30);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The device's media store for this test: one SQLite table per media kind, queried with the
     * caller's projection, selection and order.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[] {"images", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
                    + "_size INTEGER, bucket_display_name TEXT, width INTEGER, height INTEGER, mime_type TEXT, "
                    + "orientation INTEGER, date_added INTEGER, duration INTEGER, title TEXT)");
            }
            return true;
        }

        private static String table(Uri uri) {
            List<String> segments = new ArrayList<>(uri.getPathSegments());
            return segments.contains("video") ? "video" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete(table(uri), selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table(uri), values, selection, selectionArgs);
        }
    }
}
