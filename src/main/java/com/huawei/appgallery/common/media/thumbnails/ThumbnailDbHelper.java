/*
 * Reads media rows from a content provider into OriginalMediaBean objects. Each row's width and
 * height are swapped when its orientation is not a multiple of 180. For images, a zero dimension
 * is replaced by bounds read from the file header. Errors are logged and return the rows collected
 * so far, and a null cursor returns an empty list.
 */
package com.huawei.appgallery.common.media.thumbnails;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;

import java.util.ArrayList;

import unnamed.StringUtils;

public final class ThumbnailDbHelper {
    public static final String TAG = "ThumbnailDbHelper";
    public static ThumbnailDbHelper instance;

    public static synchronized ThumbnailDbHelper getInstance() {
        if (instance == null)
            instance = new ThumbnailDbHelper();
        return instance;
    }

    /**
     * Query original media
     *
     * @param context      Context
     * @param queryUri     Query match uri
     * @param columns      Query columns
     * @param selection    Query selection
     * @param selArgs      Query selArgs
     * @param orderByWhere sort order
     * @param mediaType    media type
     * @return list of OriginalMediaBean
     */
    public ArrayList<OriginalMediaBean> query(Context context, Uri queryUri,
                                              String[] columns,
                                              String selection, String[] selArgs,
                                              String orderByWhere, String mediaType) {

        ArrayList<OriginalMediaBean> medias = new ArrayList<>();
        Cursor c = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            c = resolver.query(queryUri, columns,
                    selection, selArgs, orderByWhere);
            if (c == null) {
                return medias;
            }
            while (c.moveToNext()) {
                OriginalMediaBean originalMedia = new OriginalMediaBean();
                originalMedia.toBean(c);
                // Stores the display-oriented size: orientation 90 with width 4000 and height 3000
                // becomes 3000x4000, while 0 and 180 keep the values.
                if (originalMedia.getOrientation_() % 180 != 0) {
                    int temp = originalMedia.getWidth_();
                    originalMedia.setWidth_(originalMedia.getHeight_());
                    originalMedia.setHeight_(temp);
                }
                // Only image rows get the file fallback; a video with a zero size is kept as read.
                if ("image".equals(mediaType) &&
                        (originalMedia.getWidth_() == 0 || originalMedia.getHeight_() == 0)) {
                    MediaLog.LOG.w(TAG, "query , find error width height img.");
                    initImageWidthAndHeight(originalMedia);
                }

                medias.add(originalMedia);
            }
        } catch (Exception e) {
            MediaLog.LOG.e(TAG, "query Exception", e);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                MediaLog.LOG.e(TAG, "query Exception", e);
            }
        }
        return medias;
    }

    /**
     * Fills width and height from the file at the bean's data path. inJustDecodeBounds reads only
     * the header, so no pixels are allocated, and a failed decode leaves -1 in both. The
     * orientation swap in query is not applied to these values.
     */
    private void initImageWidthAndHeight(OriginalMediaBean bean) {
        if (StringUtils.isEmpty(bean.get_data_())) {
            MediaLog.LOG.w(TAG, "initImageWidthAndHeight bead data empty");
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bean.get_data_(), opts);
        bean.setWidth_(opts.outWidth);
        bean.setHeight_(opts.outHeight);
        MediaLog.LOG.d(TAG, "initImageWidthAndHeight : "
                + " ; width:" + bean.getWidth_() + " ; height:" + bean.getHeight_());
    }

}
