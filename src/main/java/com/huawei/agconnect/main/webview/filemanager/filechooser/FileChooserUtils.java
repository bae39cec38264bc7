/*
 * Helpers for a file browser. They list a directory as FileInfo entries, skipping hidden files and
 * sorting folders first and then names without regard to case. Each entry is tagged with a file
 * type by suffix and a selected flag taken from FileChooserManager's selected list. Other helpers
 * count visible children and format dates and sizes for display. getFileListByDirPath relies on
 * the manager singleton for both the type table and the selection.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.agconnect.main.webview.bean.FileType;
import com.huawei.agconnect.main.webview.filemanager.FileConst;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.AppLogger;

public class FileChooserUtils {

    public static final String TAG = "FileChooserUtils";

    public static final String DATE_FORMAT = "yyyy/MM/dd";

    public static final String FORMAT_PATTERN = "#.##";

    /**
     * Formats as yyyy/MM/dd in the default time zone with the English locale. lastModified returns
     * 0 for a missing file, which gives the epoch date in that zone.
     */
    public static String getFileLastModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    public static List<FileInfo> getFileListByDirPath(String path, FileFilter fileFilter) {
        File directory = new File(path);
        // listFiles returns null when the path is not a directory or cannot be read, and that
        // becomes an empty list.
        File[] files = directory.listFiles(fileFilter);

        if (files == null) {
            return new ArrayList<>();
        }

        // Arrays.asList wraps the array, so the sort reorders it in place before the loop.
        List<File> arrayList = Arrays.asList(files);
        Collections.sort(arrayList, new FileComparator());
        List<FileInfo> fileInfos = new ArrayList<>();

        for (File file : arrayList) {
            if (file.isHidden()) {
                continue;
            }
            try {
                // If the canonical path throws, that entry is skipped and logged, and the rest of
                // the listing continues.
                String filePath = file.getCanonicalPath();
                FileInfo fileInfo = new FileInfo(filePath, file, checkSelected(filePath));
                fileInfo.setFileType(getCurrentFileType(FileChooserManager.getInstance().getFileTypes(), filePath));
                // Also marks the entry as selected when the manager's list holds an entry equal to
                // it by FileInfo.equals, on top of the path match from checkSelected.
                if (FileChooserManager.getInstance().getFiles().contains(fileInfo)) {
                    fileInfo.setSelected(true);
                }
                fileInfos.add(fileInfo);
            } catch (IOException e) {
                AppLogger.error(TAG, "get path failed.");
            }
        }
        return fileInfos;
    }

    /**
     * The suffix test has no dot and is case-sensitive. "report.docx" passes XLS's "xlsx" and
     * matches DOC on "docx". "PHOTO.JPG" matches nothing and returns null. "backup.gzip" matches
     * ZIP.
     */
    public static FileType getCurrentFileType(ArrayList<FileType> fileTypes, String filePath) {
        for (int i = 0; i < fileTypes.size(); i++) {
            String fileTypes0[] = fileTypes.get(i).getFilterType();
            for (String s : fileTypes0) {
                if (filePath.endsWith(s)) {
                    return fileTypes.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Counts only children that pass the filter and are not hidden. An unreadable path or a
     * non-directory gives 0.
     */
    public static int getChildrenFileNum(File file, FileFilter fileFilter) {
        int num = 0;
        File[] files = file.listFiles(fileFilter);
        if (files == null) {
            return num;
        }
        for (File file1 : files) {
            if (!file1.isHidden()) {
                num++;
            }
        }

        return num;
    }

    /**
     * A linear scan comparing exact path strings against the manager's selected list.
     */
    public static boolean checkSelected(String filePath) {
        for (FileInfo fileInfo : FileChooserManager.getInstance().getFiles()) {
            if (fileInfo.getPath().equals(filePath)) {
                return true;
            }
        }
        return false;
    }

    public static String getDisplayFileSize(long bytes) {
        if (bytes <= 0L) {
            return "0 " + FileConst.getFileSizeUnits()[0];
        }
        // Picks the power of 1000. 1,500,000 bytes gives 6.18 / 3, which truncates to 2, so the
        // text is "1.5 " plus units[2]. 999 gives 0, so the text is "999 " plus units[0]. The
        // units array needs an entry for every power the input reaches.
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1000));
        DecimalFormat decimalFormat = new DecimalFormat(FORMAT_PATTERN);
        return decimalFormat.format(bytes / Math.pow(1000, digitGroups)) + " " + FileConst.getFileSizeUnits()[digitGroups];
    }

    public static class FileComparator implements Comparator<File>
            , Serializable {

        public static final long serialVersionUID = -7262016767914299218L;

        public static final int SAME = 0;

        public static final int DIRECTORY_ABOVE = -1;

        public static final int FILE_BELOW = 1;

        /**
         * Directories sort before files. Two items of the same kind, or an item that is neither a
         * file nor a directory, compare by name without regard to case, so "b.txt" comes before
         * "C.txt".
         */
        @Override
        public int compare(File file, File file2) {
            int result;
            // This is an identity check only. Two distinct File objects with the same name fall
            // through to the name comparison, which returns 0.
            if (file2 == file) {
                return SAME;
            } else if (file.isDirectory() && file2.isFile()) {
                return DIRECTORY_ABOVE;
            } else if (file.isFile() && file2.isDirectory()) {
                return FILE_BELOW;
            } else {
                result = file.getName().compareToIgnoreCase(file2.getName());
                return result;
            }

        }
    }
}
