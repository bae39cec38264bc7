/*
 * Guesses an image file's format from its first bytes. getFileHeader reads up to four bytes and
 * turns them into a hex string with Utils.bytesToHexString. getFileType then looks for a
 * FILE_TYPES key that is a prefix of that string and returns its extension, or null when none
 * matches or the file cannot be read.
 */
package com.huawei.appgallery.common.media.utils;

import com.huawei.appgallery.common.media.MediaLog;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils3;

/**
 * 获取文件的类型
 * <p/>
 */
public class ImageFileType {
    public static final String TAG = "ImageFileType";

    /**
     * Keys are hex header prefixes and values are extensions; the map is filled once in the static
     * block below.
     */
    public final static HashMap<String, String> FILE_TYPES = new HashMap<String, String>();

    static {
        FILE_TYPES.put("FFD8FF", "jpg");
        FILE_TYPES.put("89504E47", "png");
    }

    // 根据文件路径获取文件头信息
    public static String getFileHeader(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[4];
            // The read may fill fewer than four bytes. Slots it leaves unfilled stay zero and are
            // still encoded.
            if (-1 != is.read(b, 0, b.length)) {
                value = Utils.bytesToHexString(b);
            }
        } catch (Exception e) {
            MediaLog.LOG.w(TAG, "getFileHeader error");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    MediaLog.LOG.w(TAG, "is close error");
                }
            }
        }
        return value;
    }

    public static String getFileType(String filePath) {
        String fileHeader = getFileHeader(filePath);
        if (!StringUtils3.isEmpty(fileHeader)) {
            // HashMap iteration has no fixed order, so if several keys could match, which one wins
            // is unspecified.
            for (Map.Entry<String, String> entry : FILE_TYPES.entrySet()) {

                if (fileHeader.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }
}
