package com.huawei.phoneservice.feedback.photolibrary;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The image and video types a feedback attachment can have, each with the file suffixes that mark
 * it. A URL's type is read from the suffix of its path (query and fragment ignored, case ignored).
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;

    private final String[] suffixes;

    MimeType(String mimeTypeName, String... suffixes) {
        this.mimeTypeName = mimeTypeName;
        this.suffixes = suffixes;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    public boolean isImage() {
        return mimeTypeName.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeTypeName.startsWith("video/");
    }

    /**
     * The MIME type named by the URL's file suffix, e.g. "image/png" for ".../a.PNG?x=1", or ""
     * when the suffix is missing or unknown.
     */
    public static String getSuffixFromUrl(String url) {
        MimeType type = fromUrl(url);
        return type == null ? "" : type.mimeTypeName;
    }

    public static boolean isImageFromUrl(String url) {
        MimeType type = fromUrl(url);
        return type != null && type.isImage();
    }

    public static boolean isVideoFromUrl(String url) {
        MimeType type = fromUrl(url);
        return type != null && type.isVideo();
    }

    private static MimeType fromUrl(String url) {
        String suffix = suffixOf(url);
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }
        for (MimeType type : values()) {
            for (String item : type.suffixes) {
                if (item.equals(suffix)) {
                    return type;
                }
            }
        }
        return null;
    }

    private static String suffixOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
