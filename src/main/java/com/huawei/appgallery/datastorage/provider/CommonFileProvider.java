/*
 * Read-only content provider that hands out files resolved from URIs by a shared FileResolver.
 * attachInfo refuses exported providers and ones without URI grants, and records the authority.
 * query reports a single row holding the file's name and size. openFile checks the authority,
 * accepts only names ending in apk or zip, and always opens them read-only. insert, update and
 * delete only log and return 0, null or -1.
 */
package com.huawei.appgallery.datastorage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.DataStorageLog;
import unnamed.FileResolver;
import unnamed.FileResolverImpl;

/**
 * 文件分享Provider
 * 提供方式：openFile
 * 文件共享方式: 共享apk和zip文件
 */
public class CommonFileProvider extends ContentProvider {

    public static final String FILE_NAME = "_display_name";
    public static final String FILE_SIZE = "_size";

    public static final String[] DEFAULT_PROJECTION = {FILE_NAME, FILE_SIZE};

    /**
     * One resolver shared by all instances; both query and openFile map URIs to files through it,
     * and a null result makes them return null.
     */
    public static FileResolver fileResolver = new FileResolverImpl();

    /**
     * Set in attachInfo and compared in openFile; while unset, openFile rejects every URI.
     */
    public String authority;

    @Override
    public void attachInfo(Context ctx, ProviderInfo info) {
        super.attachInfo(ctx, info);
        if (info.exported) {
            throw new SecurityException("WiseDist Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("WiseDist Provider must grant uri permissions");
        }
        authority = info.authority;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DataStorageLog.LOG.error("CommonFileProvider", "unsupport delete");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        String type = "application/octet-stream";
        if(uri==null||TextUtils.isEmpty(uri.toString())){
            return type;
        }
        // The suffix test runs on the whole URI string without a dot, so a URI ending in "myapk"
        // also gets the apk MIME type. If MimeTypeMap knows no type, the octet-stream default is
        // used.
        if(uri.toString().endsWith("apk")){
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
            if (mime != null) {
                return mime;
            }
        } else if(uri.toString().endsWith("zip")){
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
            if (mime != null) {
                return mime;
            }
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DataStorageLog.LOG.error("CommonFileProvider", "unsupport insert");
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        File file = fileResolver.getFileForUri(uri);
        if (file == null) {
            return null;
        }

        // A null projection asks for both supported columns, name and size.
        if (projection == null) {
            projection = DEFAULT_PROJECTION;
        }
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        // Unknown column names are skipped and i counts only the matches. Example: {"_size",
        // "title"} gives cols {"_size"} with i = 1, and a repeated "_size" yields two size
        // columns.
        for (String col : projection) {
            if (FILE_NAME.equals(col)) {
                cols[i] = FILE_NAME;
                values[i++] = file.getName();
            } else if (FILE_SIZE.equals(col)) {
                cols[i] = FILE_SIZE;
                values[i++] = file.length();
            }
        }

        // Trims both arrays to the i filled entries so their length matches; with no recognized
        // columns the cursor has zero columns.
        cols = copyStrings(cols, i);
        values = copyObjects(values, i);

        final MatrixCursor cursor = new MatrixCursor(cols, 1);
        cursor.addRow(values);
        return cursor;
    }

    /**
     * newLength must not exceed original.length, or arraycopy throws; query passes i, which never
     * exceeds the projection length.
     */
    public static String[] copyStrings(String[] original, int newLength) {
        String[] result = new String[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    public static Object[] copyObjects(Object[] original, int newLength) {
        Object[] result = new Object[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DataStorageLog.LOG.error("CommonFileProvider", "unsupport update");
        return -1;
    }

    /**
     * 仅返回只读的文件链接
     *
     * @param uri  文件对应的资源Uri
     * @param mode 文件打开的模式, 始终以只读打开
     * @return 只读的文件描述符, 无法打开时为null
     * @throws FileNotFoundException 文件不存在时
     * @see FileResolver#getFileForUri(Uri)
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uri == null) {
            return null;
        }

        String authority = uri.getAuthority();
        // Only URIs carrying this provider's own authority are served. query does no such check
        // and relies on the resolver alone.
        if (authority == null || !authority.equals(this.authority)) {
            return null;
        }

        File file = fileResolver.getFileForUri(uri);
        if (file == null) {
            return null;
        }

        // The check runs on the file name without a dot, so "data.apk" and "notapk" both pass
        // while "a.txt" is refused.
        if(!file.getName().endsWith("apk")&&!file.getName().endsWith("zip")){
            DataStorageLog.LOG.error("CommonFileProvider","can not open this file.");
            return null;
        }

        // The requested mode is ignored; every descriptor is read-only, and open throws
        // FileNotFoundException if the file is missing.
        int fileMode = ParcelFileDescriptor.MODE_READ_ONLY;
        return ParcelFileDescriptor.open(file, fileMode);
    }

}
