/*
 * Tracks pending file-choice requests and completes them. init stores a URI-array callback under a
 * random key. onChooseActivityResult turns OriginalMediaBean or FileInfo items into paths, and
 * selectCallback turns those paths into file URIs and delivers them. A non-OK code or an empty
 * result goes to cancelSelect, which delivers null. A key is removed once its delivery or cancel
 * runs. The singleton also holds the file-type table and the selected-files list that
 * FileChooserUtils reads.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.agconnect.main.webview.bean.FileType;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.connect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AppLogger;
import unnamed.StringUtils;

public class FileChooserManager {
    public static final String TAG = "FileChooserManager";

    /**
     * Entries are added only in init and removed after a delivery or cancel, so a key that was
     * already used finds nothing.
     */
    public Map<String, ChooseFileCallback> callback = new HashMap<>();

    /**
     * FileChooserUtils reads this to mark entries as selected. Nothing in this class adds to it.
     */
    public ArrayList<FileInfo> files = new ArrayList<>();

    /**
     * Order matters, because getCurrentFileType returns the first type with a matching suffix.
     */
    public ArrayList<FileType> fileTypes = new ArrayList<>();

    public static class SingletonHolder {
        public static final FileChooserManager INSTANCE = new FileChooserManager();
    }

    public static FileChooserManager getInstance() {
        return FileChooserManager.SingletonHolder.INSTANCE;
    }

    private FileChooserManager() {
        addFileTypeIcon();
    }

    private String getKey() {
        // The current milliseconds are appended to a random UUID, joined by "_", so every call
        // yields a new key.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
    }

    public String init(ValueCallback<Uri[]> valueCallback){
        String key = getKey();
        // Only the array form is set. With valueCallback null, both cancelSelect and
        // onReceiveValue on the holder use valueCallbackList.
        FileChooserManager.ChooseFileCallback chooseFileCallback = new FileChooserManager.ChooseFileCallback();
        chooseFileCallback.valueCallbackList = valueCallback;
        callback.put(key,chooseFileCallback);
        chooseFileCallback.valueCallback = null;
        return key;
    }

    /**
     * 添加文件类型
     */
    public void addFileTypeIcon() {
        String zip[] = {"zip", "rar", "7z"};
        fileTypes.add(new FileType("ZIP", zip, R.drawable.file_chooser_zip));

        String img[] = {"jpg", "jpeg", "png", "tif", "gif", "bmp"};
        fileTypes.add(new FileType("IMG", img, 0));

        String pdf[] = {"pdf"};
        fileTypes.add(new FileType("PDF", pdf, R.drawable.file_chooser_pdf));

        String xls[] = {"xls", "xlsx", "csv"};
        fileTypes.add(new FileType("XLS", xls, R.drawable.file_chooser_excel));

        String doc[] = {"doc", "docx"};
        fileTypes.add(new FileType("DOC", doc, R.drawable.file_chooser_word));

        String ppt[] = {"ppt", "pptx"};
        fileTypes.add(new FileType("PPT", ppt, R.drawable.file_chooser_ppt));

        String txt[] = {"txt", "xml", "json", "html", "htm"};
        fileTypes.add(new FileType("TEXT", txt, R.drawable.file_chooser_txt));

        String video[] = {"mp4", "3gp", "avi", "wmv", "rmvb", "flv", "rm", "mov"};
        fileTypes.add(new FileType("VIDEO", video, 0));
    }


    /**
     * 取消文件选择
     *
     * @param key uuid，根据uuid判断本次文件选择是否已经过期
     */
    public void cancelSelect(String key) {
        // A null or empty key is ignored. An unknown or already used key only writes the log line.
        if (StringUtils.isNullOrEmpty(key)) {
            return;
        }

        ChooseFileCallback curCallback = callback.get(key);

        if (curCallback != null) {
            curCallback.cancelSelect();
            callback.remove(key);
        }
        AppLogger.info(TAG, "Image selection canceled.");
    }

    /**
     * 处理选择文件的结果
     *
     * @param resultCode      当前操作的标识码
     * @param key             uuid， 根据uuid判断本次文件选择是否已经过期
     * @param taskerResultMap 选择结果列表，如果此列表的长度为0说明未选择
     */
    public <T> void onChooseActivityResult(int resultCode, String key, List<T> taskerResultMap) {
        // Any code other than RESULT_OK, including RESULT_CANCELED, cancels the request.
        if (resultCode != Activity.RESULT_OK) {
            cancelSelect(key);
            return;
        }
        // An OK result with no items still cancels, so the caller gets null. This is the path
        // taken by the empty broadcast sent when storage permission is refused.
        if (taskerResultMap == null || taskerResultMap.size() == 0) {
            cancelSelect(key);
            return;
        }

        //将原始选择的数据转为文件路径列表
        List<String> fileRealPath = new ArrayList<>();
        for (int i = 0; i < taskerResultMap.size(); i++) {
            String filePath = "";
            // Items of any other type, and items whose path is null or empty, are dropped. If
            // every item is dropped, selectCallback cancels.
            Object file = taskerResultMap.get(i);
            if (file instanceof OriginalMediaBean) {
                OriginalMediaBean mediaBean = (OriginalMediaBean) file;
                filePath = mediaBean.get_data_();
            } else if (file instanceof FileInfo) {
                FileInfo fileInfo = (FileInfo) file;
                filePath = fileInfo.getPath();
            }
            if (!StringUtils.isNullOrEmpty(filePath)) {
                fileRealPath.add(filePath);
            }
        }
        selectCallback(key, fileRealPath);
    }

    /**
     * 文件选择的回调
     *
     * @param key   uuid， 根据uuid判断本次文件选择是否已经过期
     * @param files 文件列表
     */
    private void selectCallback(String key, List<String> files) {
        if (files == null || files.size() == 0) {
            cancelSelect(key);
            return;
        }
        List<Uri> uriList = new ArrayList<>();

        for (String filePath : files) { // 将当前选中的文件加入到上传列表
            uriList.add(Uri.fromFile(new File(filePath)));
        }

        // If the key has expired, the built list is discarded without notifying any callback.
        ChooseFileCallback curCallback = callback.get(key);
        if (curCallback != null) {
            curCallback.onReceiveValue(uriList);
            callback.remove(key);
            AppLogger.info(TAG, "file selection success.");
        }
    }

    public ArrayList<FileInfo> getFiles() {
        return files;
    }

    public ArrayList<FileType> getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(ArrayList<FileType> fileTypes) {
        this.fileTypes = fileTypes;
    }

    /**
     * Wraps the single-URI and URI-array callback forms. Each is cleared after it fires, so one
     * holder answers at most once.
     */
    public static class ChooseFileCallback {
        public ValueCallback<Uri> valueCallback;
        public ValueCallback<Uri[]> valueCallbackList;

        private ChooseFileCallback() {
        }

        public void cancelSelect() {
            // If both forms were set, only the single-URI callback would hear of the cancel,
            // because this branch returns first.
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
                valueCallback = null;
                return;
            }
            if (valueCallbackList != null) {
                valueCallbackList.onReceiveValue(null);
                valueCallbackList = null;
            }
        }

        public void onReceiveValue(List<Uri> uris) {
            if (valueCallbackList != null) {
                // The array form gets every URI. The single form is used only when the array form
                // is absent and gets just uris.get(0), so three picks yield one URI.
                // selectCallback calls this only with a non-empty list.
                Uri[] uriArray = new Uri[uris.size()];
                valueCallbackList.onReceiveValue(uris.toArray(uriArray));
                valueCallbackList = null;
            } else {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(uris.get(0));
                    valueCallback = null;
                }
            }
        }
    }

}
