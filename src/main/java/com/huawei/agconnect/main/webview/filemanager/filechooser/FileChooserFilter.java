package com.huawei.agconnect.main.webview.filemanager.filechooser;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts every directory, and accepts files whose names end with one of the configured type
 * strings written in all lowercase or all uppercase.
 */
public class FileChooserFilter implements FileFilter {

    public String[] types;

    public FileChooserFilter(String[] types) {
        // The clone means later changes to the caller's array do not affect filtering.
        this.types = types.clone();
    }

    @Override
    public boolean accept(File pathname) {

        if (pathname.isDirectory()) {
            return true;
        }

        if (types == null || types.length == 0) {
            return true;
        }
        for (String type : types) {
            // This is a plain suffix match without a dot: "pdf" matches a.pdf and A.PDF but not
            // a.Pdf, and "doc" also matches a name ending in "mydoc".
            if (pathname.getName().endsWith(type.toLowerCase(Locale.ENGLISH))
                    || pathname.getName().endsWith(type.toUpperCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
