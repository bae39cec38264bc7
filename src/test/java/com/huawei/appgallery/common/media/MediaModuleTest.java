package com.huawei.appgallery.common.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.common.media.activity.ImageBrowserActivity;
import com.huawei.appgallery.common.media.activity.ImagePreviewActivity;
import com.huawei.appgallery.common.media.activity.MediaSelectActivity;
import com.huawei.appgallery.common.media.activity.StoragePermissionCheckActivity;
import com.huawei.appgallery.common.media.api.IImagePreviewProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.api.ImageBean;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.thumbnails.ThumbnailManager;
import com.huawei.appgallery.common.media.utils.ImageFileType;
import com.huawei.appgallery.common.media.utils.ImageUtil;
import com.huawei.appgallery.common.media.utils.MediaBeanUtil;
import com.huawei.appgallery.common.media.widget.zoomview.PictrueFragment;
import com.huawei.connect.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;
import unnamed.ActivityResultCallback;
import unnamed.ActivityResultDispatcher;
import unnamed.ComponentRouter;
import unnamed.UiModule;

/**
 * The Media module through the component router: picking pictures of the device's media store
 * (rows inserted through the ContentResolver into a media store provider of this test) within the
 * count and size limits, browsing one on the way, and previewing and saving a picture; and its
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaModuleTest {
    private static final long MB = 1024L * 1024L;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        ThumbnailManager.getInstance().destory();
    }

    @Test
    public void picturesArePickedAndBrowsedThroughTheRouterWithinTheLimits() throws IOException {
        File a = picture("a.jpg", Bitmap.CompressFormat.JPEG);
        File b = picture("b.jpg", Bitmap.CompressFormat.JPEG);
        File c = picture("c.png", Bitmap.CompressFormat.PNG);
        File big = picture("big.png", Bitmap.CompressFormat.PNG);
        File other = picture("other.webp", Bitmap.CompressFormat.WEBP);
        insertImage(a, "image/jpeg", 100, a.length());
        insertImage(b, "image/jpeg", 200, b.length());
        insertImage(c, "image/png", 300, c.length());
        insertImage(big, "image/png", 400, 5 * MB);
        insertImage(other, "image/webp", 500, other.length());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UiModule module = ComponentRouter.getInstance().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) module.createTarget();
        protocol.setMediaType("image");
        protocol.setMimeTyes(new String[] {"image/jpeg", "image/png"});
        protocol.setMaxSelectSize(2);
        protocol.setMaxSelectFileSize(MB);
        List<String> picked = new ArrayList<>();
        ActivityResultDispatcher.getInstance().startForResult(host, module,
            new ActivityResultCallback<IMediaSelectResult>() {
                @Override
                public void onResult(int resultCode, IMediaSelectResult result) {
                    if (resultCode == Activity.RESULT_OK) {
                        for (OriginalMediaBean media : result.getSelectedMedias()) {
                            picked.add(media.get_data_());
                        }
                    }
                }
            });

        // the storage permission is asked for and granted
        StoragePermissionCheckActivity check = (StoragePermissionCheckActivity) AppFlow.next();
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        check.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // the grid: the album tile, then the pictures of the asked types newest first
        MediaSelectActivity select = (MediaSelectActivity) AppFlow.next();
        AppFlow.waitUntil(() -> select.thumbnailAdapter != null);
        assertEquals(5, select.thumbnailAdapter.getCount());
        cell(select, 1).findViewById(R.id.img_checkbox_layout).performClick();
        AppFlow.idle();
        assertEquals(app.getResources().getQuantityString(R.plurals.media_img_select_file_big_toast, 1, 1),
            ShadowToast.getTextOfLatestToast());
        assertTrue(select.thumbnailAdapter.getSelectedMediaMap().isEmpty());
        cell(select, 2).findViewById(R.id.img_checkbox_layout).performClick();
        AppFlow.idle();
        assertTrue(shows(select.getWindow().getDecorView(), selectedTitle(1, 2)));

        // b is browsed and chosen there
        cell(select, 3).performClick();
        ImageBrowserActivity browser = (ImageBrowserActivity) AppFlow.next();
        AppFlow.waitUntil(() -> browser.imgCheckBox != null);
        assertEquals(2, ((ViewPager) browser.findViewById(R.id.imagepaper)).getCurrentItem());
        browser.findViewById(R.id.hiappbase_right_title_layout).performClick();
        browser.findViewById(R.id.hiappbase_arrow_layout).performClick();
        AppFlow.deliverResult(browser, select);
        assertEquals(2, select.thumbnailAdapter.getSelectedMediaMap().size());
        assertTrue(shows(select.getWindow().getDecorView(), selectedTitle(2, 2)));

        // the limit is reached: a is not taken
        cell(select, 4).findViewById(R.id.img_checkbox_layout).performClick();
        assertEquals(2, select.thumbnailAdapter.getSelectedMediaMap().size());

        ViewGroup bar = (ViewGroup) select.getActionBar().getCustomView();
        bar.getChildAt(1).performClick();
        AppFlow.deliverResult(select, check);
        assertTrue(check.isFinishing());
        AppFlow.deliverResult(check, host);
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), picked);
    }

    @Test
    public void aPictureIsPreviewedAndSaved() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            String url = server.baseUrl() + "/h5/files/june-figures.png";
            File saveDir = new File(app.getFilesDir(), "saved");
            UiModule module = ComponentRouter.getInstance().lookup("Media").createUIModule("ImagePreview");
            IImagePreviewProtocol protocol = (IImagePreviewProtocol) module.createTarget();
            ImageBean image = new ImageBean();
            image.setImgUrl(url);
            protocol.setImageBeans(new ArrayList<>(Collections.singletonList(image)));
            protocol.setSavePath(saveDir.getPath());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityResultDispatcher.getInstance().startActivity(host, module, null);

            // the device's GL texture limit, which the host can't query
            ImageUtil.imageMaxSize = 4096;
            ImagePreviewActivity preview = (ImagePreviewActivity) AppFlow.next();
            PictrueFragment page = (PictrueFragment) preview.getSupportFragmentManager().getFragments().get(0);
            AppFlow.waitUntil(() -> page.loadingLayout.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.imageView.getVisibility());

            shadowOf(app).grantPermissions(unnamed.PermissionUtils.getPermissions(16));
            preview.findViewById(R.id.image_save_linearlayout).performClick();
            File saved = new File(saveDir, "june-figures.png");
            String done = app.getString(R.string.media_toast_image_download_success);
            AppFlow.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPictureTheServerDoesNotHoldShowsTheFailureView() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ImageBean image = new ImageBean();
            image.setImgUrl(server.baseUrl() + "/h5/files/no-such-figures.png");
            UiModule module = ComponentRouter.getInstance().lookup("Media").createUIModule("ImagePreview");
            ((IImagePreviewProtocol) module.createTarget()).setImageBeans(new ArrayList<>(Collections.singletonList(image)));
            ActivityResultDispatcher.getInstance().startActivity(
                Robolectric.buildActivity(Activity.class).setup().get(), module, null);
            // the device's GL texture limit, which the host can't query
            ImageUtil.imageMaxSize = 4096;
            ImagePreviewActivity preview = (ImagePreviewActivity) AppFlow.next();
            PictrueFragment page = (PictrueFragment) preview.getSupportFragmentManager().getFragments().get(0);
            AppFlow.waitUntil(() -> page.Loading_fail.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.loadingLayout.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void imageFileTypeReadsTheFileHeader() throws IOException {
        File png = new File(app.getCacheDir(), "header.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[] {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A});
        }
        // the first four bytes as lowercase hex
        assertEquals("89504e47", ImageFileType.getFileHeader(png.getPath()));
        assertNull(ImageFileType.getFileHeader(new File(app.getCacheDir(), "missing.png").getPath()));
        assertNull(ImageFileType.getFileType(new File(app.getCacheDir(), "missing.png").getPath()));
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

    private String selectedTitle(int selected, int max) {
        return app.getResources().getQuantityString(R.plurals.media_selected_count_title, max, selected, max);
    }

    /** Whether a text of the view's tree that is on the screen, such as the action bar's title, reads text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())
            && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The grid's cell at the position, as the grid view gets it from the picker's adapter. */
    private static View cell(MediaSelectActivity select, int position) {
        return select.thumbnailAdapter.getView(position, null, select.thumbnailGridView);
    }

    private static OriginalMediaBean bean(int id) {
        OriginalMediaBean bean = new OriginalMediaBean();
        bean.set_id_(id);
        return bean;
    }

    private File picture(String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    private void insertImage(File file, String mimeType, long dateAdded, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.SIZE, size);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.WIDTH, 40);
        values.put(MediaStore.Images.Media.HEIGHT, 30);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The device's media store: one SQLite table per media kind. */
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
