package com.huawei.appgallery.datastorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.impl.db.JsonBeanProcess;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import unnamed.DbColumn;
import unnamed.DbEntity;

/**
 * Records stored and read back through a DAO of an own database, with the rules of the field
 * processes; the common file provider shares apk and zip files only.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStorageTest {

    public enum Level { LOW, HIGH }

    public static class Owner extends JsonBean {
        public String name_;
        public int apps_;
    }

    public static class Note extends RecordBean {
        @DbColumn public String title;
        @DbColumn public int count;
        @DbColumn public Long size;
        @DbColumn public Float score;
        @DbColumn public boolean done;
        @DbColumn public Level level = Level.LOW;
        @DbColumn public Owner owner;
        @DbColumn public List<String> tags;
        public String notStored;
    }

    public static class NotesDatabase extends AbsDatabase {
        public NotesDatabase(Context context) {
            super(context);
        }

        @Override
        public String getDatabaseName() {
            return "notes.db";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public List<Class<? extends DbEntity>> getTables() {
            return Collections.singletonList(Note.class);
        }

        @Override
        public List<String> getCreateSqls() {
            return null;
        }
    }

    public static class NotesDao extends AbsDataDAO {
        public NotesDao(Context context) {
            super(context, NotesDatabase.class, Note.class);
        }

        Note get(String title) {
            List<Note> notes = sqlHelper.query(Note.class, "title=?", new String[]{title}, null, null, null);
            return notes.isEmpty() ? null : notes.get(0);
        }
    }

    private NotesDao dao;

    @Before
    public void setUp() {
        // one process per test here: the app-wide context and database helpers start anew
        ApplicationWrapper.instance = null;
        ApplicationWrapper.init(RuntimeEnvironment.getApplication());
        AbsDataDAO.databaseCache.clear();
        AbsDatabase.registerProcess(JsonBean.class, new JsonBeanProcess());
        dao = new NotesDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recordsStoredAndReadBackThroughDao() {
        Note note = new Note();
        note.title = "release";
        note.count = 3;
        note.size = 1L << 40;
        note.score = 4.5f;
        note.done = true;
        note.level = Level.HIGH;
        note.owner = new Owner();
        note.owner.name_ = "Team A";
        note.owner.apps_ = 7;
        assertTrue(dao.sqlHelper.insert(note) > 0);

        Note read = dao.get("release");
        assertEquals(3, read.count);
        assertEquals(Long.valueOf(1L << 40), read.size);
        assertEquals(4.5f, read.score, 0f);
        assertTrue(read.done);
        assertEquals(Level.HIGH, read.level);
        assertEquals("Team A", read.owner.name_);
        assertEquals(7, read.owner.apps_);

        read.count = 4;
        assertEquals(1, dao.sqlHelper.update(read, "title=?", new String[]{"release"}));
        assertEquals(4, dao.get("release").count);
        assertEquals(1, dao.sqlHelper.delete("title=?", new String[]{"release"}));
        assertNull(dao.get("release"));
    }

    @Test
    public void fieldProcessRules() {
        Note empty = new Note();
        empty.title = "empty";
        empty.level = null;
        empty.owner = new Owner();
        dao.sqlHelper.insert(empty);
        try (Cursor row = db().rawQuery("SELECT * FROM Note WHERE title=?", new String[]{"empty"})) {
            row.moveToFirst();
            // null numbers are stored as 0, a null enum as "", a null String as NULL
            assertEquals(0L, row.getLong(row.getColumnIndex("size")));
            assertEquals(0f, row.getFloat(row.getColumnIndex("score")), 0f);
            assertEquals("", row.getString(row.getColumnIndex("level")));
            assertEquals("{\"apps\":0}", row.getString(row.getColumnIndex("owner")));
            // fields of no registered type and unmarked fields get no column
            assertEquals(-1, row.getColumnIndex("tags"));
            assertEquals(-1, row.getColumnIndex("notStored"));
        }
        Note read = dao.get("empty");
        assertEquals(Long.valueOf(0), read.size);
        assertEquals(Level.LOW, read.level);
        assertNull(read.owner.name_);

        // only 1 reads as true; an unknown enum name leaves the field as it was
        db().execSQL("UPDATE Note SET done=?, level=? WHERE title=?", new Object[]{2, "GONE", "empty"});
        read = dao.get("empty");
        assertFalse(read.done);
        assertEquals(Level.LOW, read.level);
    }

    @Test
    public void commonFileProviderSharesApkAndZipOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "share");
        dir.mkdirs();
        byte[] bytes = {1, 2, 3, 4, 5};
        for (String name : new String[]{"app.apk", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(bytes);
            }
        }
        ContentResolver resolver = context.getContentResolver();
        Uri apk = Uri.parse("content://com.huawei.connect.commonfile/files/share/app.apk");

        try (Cursor cursor = resolver.query(apk, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("app.apk", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(5, cursor.getLong(cursor.getColumnIndex("_size")));
        }
        assertEquals("application/vnd.android.package-archive", resolver.getType(apk));
        // (the descriptor is left open: closing one needs java.io opened to Robolectric)
        ParcelFileDescriptor fd = resolver.openFileDescriptor(apk, "rw");
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            byte[] read = new byte[5];
            assertEquals(5, in.read(read));
            assertArrayEquals(bytes, read);
        }

        assertNull(openOrNull(resolver, "files/share/notes.txt"));
        assertNull(openOrNull(resolver, "files/../shared_prefs/x.apk"));
        assertNull(openOrNull(resolver, "unknown/share/app.apk"));
    }

    private static ParcelFileDescriptor openOrNull(ContentResolver resolver, String path) {
        try {
            return resolver.openFileDescriptor(Uri.parse("content://com.huawei.connect.commonfile/" + path), "r");
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }

    private SQLiteDatabase db() {
        return dao.sqlHelper.database.getWritableDatabase();
    }
}
