package com.huawei.agconnect.main.webview.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.agconnect.main.webview.filemanager.filechooser.FileChooserActivity;
import com.huawei.agconnect.main.webview.filemanager.filechooser.FileChooserFilter;
import com.huawei.agconnect.main.webview.filemanager.filechooser.FileChooserFragment;
import com.huawei.agconnect.main.webview.filemanager.filechooser.FileUploadPermissionActivity;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadCompleteReceiver;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadPermissionActivity;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadUtils;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.view.WebViewFragment;
import com.huawei.appgallery.common.media.activity.MediaSelectActivity;
import com.huawei.appgallery.common.media.activity.StoragePermissionCheckActivity;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ResultBuilder;

/**
 * The stand-in server's upload-download page in CommonWebViewActivity: its file inputs go through
 * the storage permission to the app's file chooser or, for images, the Media module's picker, and
 * the picked file reaches the page's callback; its download link goes through the storage
 * permission to the system DownloadManager (Robolectric's records the request), whose completion
 * broadcast ends the tracking. The test plays the WebView's part: it calls the chrome client and
 * the download listener as the WebView does for the page's input and link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFilesTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    private Application app;

    private File storage;

    @Before
    public void setUp() throws IOException {
        // What the splash screen does before any page opens: keys and routing (GRS).
        LoginManager.beforeLogin();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory().getCanonicalFile();
        storage.mkdirs();
    }

    @Test
    public void aFilePickedInTheFileChooserReachesThePage() throws IOException {
        File pdf = write(new File(storage, "release-notes.pdf"));
        write(new File(storage, "setup.exe"));
        List<Uri[]> picked = new ArrayList<>();
        WebView webView = openPage();
        assertTrue(chooseFile(webView, picked, ".pdf", ".txt"));

        Activity permission = AppFlow.next();
        assertTrue(permission instanceof FileUploadPermissionActivity);
        answerPermission(permission, PackageManager.PERMISSION_GRANTED);
        FileChooserActivity chooser = (FileChooserActivity) AppFlow.next();
        FileChooserFragment list = (FileChooserFragment) chooser.fragment;
        for (FileInfo info : list.fileInfoList) {
            assertFalse(info.getPath().endsWith(".exe"));
        }
        row(list, "release-notes.pdf").performClick();
        AppFlow.idle();
        assertEquals(chooser.getString(R.string.IDS_chooser_already_select, "1/5", "8 B"),
            chooser.numAndSizeText.getText().toString());
        chooser.confirmButton.performClick();
        AppFlow.idle();

        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[] {Uri.fromFile(pdf)}, picked.get(0));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void anImagePickedThroughTheMediaModuleReachesThePage() throws IOException {
        File image = write(new File(storage, "screenshot.png"));
        List<Uri[]> picked = new ArrayList<>();
        WebView webView = openPage();
        CommonWebViewActivity page = (CommonWebViewActivity) webView.getContext();
        assertTrue(chooseFile(webView, picked, "image/*", ".pdf", ".txt"));

        // The Media module's permission check in front of its picker, then the picker itself.
        shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        Activity check = AppFlow.next();
        assertTrue(check instanceof StoragePermissionCheckActivity);
        Intent pickerIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pickerIntent.getComponent().getClassName());

        // The picker's answer for one picked image, as it sets it.
        ResultBuilder answer = ResultBuilder.of(Robolectric.buildActivity(MediaSelectActivity.class, pickerIntent).get());
        OriginalMediaBean bean = new OriginalMediaBean();
        bean._data_ = image.getPath();
        ((IMediaSelectResult) answer.getResult()).setSelectedMedias(Collections.singletonList(bean));
        shadowOf(check).receiveResult(pickerIntent, Activity.RESULT_OK, answer.build());
        AppFlow.idle();
        assertTrue(check.isFinishing());
        AppFlow.deliverResult(check, page);

        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[] {Uri.fromFile(image)}, picked.get(0));
    }

    @Test
    public void aRefusedStoragePermissionEndsTheUploadAndTheDownload() {
        List<Uri[]> picked = new ArrayList<>();
        WebView webView = openPage();
        assertTrue(chooseFile(webView, picked, ".pdf"));
        Activity upload = AppFlow.next();
        answerPermission(upload, PackageManager.PERMISSION_DENIED);
        // The page's request is answered with nothing, and no chooser opens.
        assertEquals(1, picked.size());
        assertNull(picked.get(0));
        assertTrue(upload.isFinishing());
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(String.valueOf(started.getComponent()).contains("FileChooserActivity"));
        }

        String link = server.baseUrl() + "/h5/files/release-notes.pdf";
        shadowOf(webView).getDownloadListener().onDownloadStart(link, "WebView", null, "application/pdf", 8);
        Activity download = AppFlow.next();
        assertTrue(download instanceof FileDownloadPermissionActivity);
        answerPermission(download, PackageManager.PERMISSION_DENIED);
        assertTrue(download.isFinishing());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void aDownloadLinkIsSavedByTheSystemDownloaderUntilItsCompletionNotice() throws IOException {
        // On Wi-Fi (on mobile data the app asks first), with 200 MB free.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
            .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ShadowStatFs.registerStats(storage.getPath(), 100000, 50000, 50000);
        WebView webView = openPage();

        // What the WebView hands the download listener for the page's link: the server's answer.
        String link = server.baseUrl() + "/h5/files/release-notes.pdf";
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        String type = connection.getContentType();
        long length = connection.getContentLengthLong();
        String disposition = connection.getHeaderField("Content-Disposition");
        connection.disconnect();
        shadowOf(webView).getDownloadListener().onDownloadStart(link, "WebView", disposition, type, length);
        Activity permission = AppFlow.next();
        // The user may take a while to answer: a garbage collection meanwhile loses no download.
        System.gc();
        answerPermission(permission, PackageManager.PERMISSION_GRANTED);

        ShadowDownloadManager downloads = downloads();
        assertEquals(1, downloads.getRequestCount());
        List<Long> ids = FileDownloadCompleteReceiver.getInstance().getDownloadIds();
        long id = ids.get(0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(link, request.getUri().toString());
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cis/release-notes.pdf"),
            new File(request.getDestination().getPath()));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppFlow.idle();
        assertTrue(ids.isEmpty());
        assertFalse(FileDownloadCompleteReceiver.getInstance().isNetworkCallbackRegistered);
    }

    @Test
    public void aLinkWithOnlyAContentDispositionParameterIsDownloadedNotOpened() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
            .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ShadowStatFs.registerStats(storage.getPath(), 100000, 50000, 50000);
        WebView webView = openPage();

        // What the WebView asks the client when the page navigates to such a link.
        String link = server.baseUrl()
            + "/h5/files/release-notes.pdf?response-content-disposition=attachment%3Bfilename%3Drelease-notes.pdf";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Activity permission = AppFlow.next();
        assertTrue(permission instanceof FileDownloadPermissionActivity);
        answerPermission(permission, PackageManager.PERMISSION_GRANTED);

        ShadowDownloadManager downloads = downloads();
        assertEquals(1, downloads.getRequestCount());
        long id = FileDownloadCompleteReceiver.getInstance().getDownloadIds().get(0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(link, request.getUri().toString());
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cis/release-notes.pdf"),
            new File(request.getDestination().getPath()));
    }

    @Test
    public void theChooserFilterAndTheDownloadNamesFollowTheFileTypes() {
        FileChooserFilter filter = new FileChooserFilter(new String[] {"pdf", "doc"});
        assertTrue(filter.accept(storage));
        assertTrue(filter.accept(new File("a.pdf")));
        assertTrue(filter.accept(new File("a.PDF")));
        assertFalse(filter.accept(new File("a.Pdf")));
        assertFalse(filter.accept(new File("a.docx")));
        assertTrue(new FileChooserFilter(new String[0]).accept(new File("a.exe")));

        assertTrue(FileDownloadUtils.checkFileType("pdf"));
        assertTrue(FileDownloadUtils.checkFileType("xlsx"));
        assertFalse(FileDownloadUtils.checkFileType("PDF"));
        assertFalse(FileDownloadUtils.checkFileType("exe"));
        assertTrue(FileDownloadUtils.checkFileSize(100L * 1024 * 1024));
        assertFalse(FileDownloadUtils.checkFileSize(100L * 1024 * 1024 + 1));
    }

    /** Opens the server's upload-download page in CommonWebViewActivity; returns its WebView. */
    private WebView openPage() {
        String url = server.baseUrl() + "/h5/upload-download.html";
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra(CommonWebViewActivity.TARGET_URL, url);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        AppFlow.idle();
        AbstractWebViewDelegate delegate = ((WebViewFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.webview_container)).delegate;
        AppFlow.waitUntil(() -> url.equals(shadowOf(delegate.webview).getLastLoadedUrl()));
        return delegate.webview;
    }

    /** What the WebView does when the page's file input with these accept types is tapped. */
    private static boolean chooseFile(WebView webView, List<Uri[]> picked, String... acceptTypes) {
        ValueCallback<Uri[]> callback = picked::add;
        boolean handled = shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback,
            new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return acceptTypes; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
        AppFlow.idle();
        return handled;
    }

    /** The user's answer to the storage permission request the activity made. */
    private static void answerPermission(Activity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant);
        for (String name : request.requestedPermissions) {
            if (grant == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(name);
            } else {
                // Refused once: the system would ask again, so no guide dialog.
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(name, true);
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppFlow.idle();
    }

    private static View row(FileChooserFragment list, String name) {
        AppFlow.idle();
        for (int i = 0; i < list.hwRecyclerView.getChildCount(); i++) {
            View row = list.hwRecyclerView.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) {
                return row.findViewById(R.id.file_choose_item_layout);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private ShadowDownloadManager downloads() {
        return shadowOf(app.getSystemService(DownloadManager.class));
    }

    private static File write(File file) throws IOException {
        Files.write(file.toPath(), "12345678".getBytes());
        return file;
    }
}
