/*
 * Runs static checks before a download starts and provides a recursive delete helper. The type
 * check builds an allow-list from every FileType that FileChooserManager reports. The storage
 * checks require mounted, non-removable primary external storage with more than 100 MiB free.
 */
package com.huawei.agconnect.main.webview.filemanager.filedownloader;

import android.os.Environment;
import android.os.StatFs;

import com.huawei.agconnect.main.webview.bean.FileType;
import com.huawei.agconnect.main.webview.filemanager.FileConst;
import com.huawei.agconnect.main.webview.filemanager.filechooser.FileChooserManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLogger;

public class FileDownloadUtils {
    public static final String TAG = "FileDownloadUtils";

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; the int product fits before widening to long.
     */
    private static final long MAX_FILE_SIZE = 100 * 1024 * 1024;

    private static final long MIN_STORAGE_REMAINING = 100 * 1024 * 1024;

    /**
     * check file size when downloading
     */
    public static boolean checkFileSize(long fileSize) {
        // Inclusive: exactly 104,857,600 bytes passes.
        return fileSize <= MAX_FILE_SIZE;
    }

    /**
     * check file type when downloading
     */
    public static boolean checkFileType(String type) {
        // Rebuilt on each call; contains uses equals, so the match is case-sensitive and pdf does
        // not match PDF.
        List<String> fileTypes = new ArrayList<>();
        for (FileType fileType : FileChooserManager.getInstance().getFileTypes()) {
            fileTypes.addAll(Arrays.asList(fileType.getFilterType()));
        }

        return fileTypes.contains(type);
    }

    /**
     * delete files
     */
    public static boolean deleteDirectory(File file) {
        // Deletes children depth-first and stops at the first failure, leaving the remaining
        // entries; a null listing is skipped and the final delete decides.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File content : files) {
                    if (!deleteDirectory(content)) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

    /**
     * check external storage is available
     */
    public static boolean isStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable();
    }

    /**
     * check storage space is sufficient
     */
    public static boolean isSpaceSufficient() {
        boolean result = false;
        try {
            String path = Environment.getExternalStorageDirectory().getCanonicalPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // E.g. 4,096-byte blocks × 50,000 available = 204,800,000 bytes, above the 104,857,600
            // minimum, so the result is true.
            long availableSize = blockSize * availableBlocks;
            AppLogger.debug(FileDownloadUtils.TAG, "storage free space size: " + availableSize + FileConst.getFileSizeUnits()[0]);
            result = availableSize > MIN_STORAGE_REMAINING;
        } catch (IOException e) {
            AppLogger.error(FileDownloadUtils.TAG, "get path failed.");
        }

        return result;
    }
}
