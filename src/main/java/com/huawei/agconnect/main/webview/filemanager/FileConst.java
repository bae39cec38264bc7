/*
 * Shared limits, type names, broadcast actions and size units for the web view file chooser and
 * file transfer code.
 */
package com.huawei.agconnect.main.webview.filemanager;

import java.util.Arrays;

public class FileConst {
    public static final String IMAGE_ACCEPT_TYPES = "image/*";
    public static final String VIDEO_TYPE = "VIDEO";
    public static final String ZIP_TYPE = "ZIP";
    public static final String PDF_TYPE = "PDF";
    public static final String XLS_TYPE = "XLS";
    public static final String PPT_TYPE = "PPT";
    public static final String TEXT_TYPE = "TEXT";
    public static final String DOC_TYPE = "DOC";
    public static final String IMG_TYPE = "IMG";

    public static final String FILE_CHOOSE_EXTRA_KEY = "FILE_CHOOSE_EXTRA";
    public static final String FILE_UPLOAD_LOCAL_BROADCAST = "com.huawei.agconnect.main.webview.filemanager.filechooser.upload.localbroadcast";
    public static final String FILE_DOWNLOAD_LOCAL_BROADCAST = "com.huawei.agconnect.main.webview.filemanager.filechooser.download.localbroadcast";

    /**
     * Limit on how many files can be selected at once; both the fragment's click handling and the
     * activity's "n/5" counter read it.
     */
    public static final int MAX_SELECT_SIZE = 5;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes; a file larger than this cannot be selected.
     */
    public static final int MAX_SELECT_FILE_SIZE = 100 * 1024 * 1024;

    public static final String DOWNLOAD_DIR_CIS = "cis";

    public static final int BINARY_SIZE = 1000;

    public static final String[] FILE_SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * get file size units, as bytes, kb, mb, gb, tb
     * @return file size units copy
     */
    public static String[] getFileSizeUnits() {
        // Returns a copy, so changes made by a caller do not reach the shared array.
        return Arrays.copyOf(FILE_SIZE_UNITS, FILE_SIZE_UNITS.length);
    }
}
