package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Loads network images into views or bitmaps through Glide.
 */
public final class ImageLoader2 {

    private static final String TAG = "ImageLoader2";

    /**
     * Image type of small flag icons on cards; they are shown whole (fit centre).
     */
    public static final String TYPE_ICON_FLAG = "iconflag";

    private ImageLoader2() {
    }

    /**
     * False for a null context or a context of a finishing or destroyed activity, where Glide
     * must not start loads.
     */
    public static boolean isValidContext(Context context) {
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /**
     * Loads the URL into the view, showing the placeholder while loading and on failure.
     */
    public static void load(ImageView view, String url, int placeholderRes) {
        if (view == null || !isValidContext(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        if (view == null || !isValidContext(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }

    /**
     * Loads an image of the given type ({@link #TYPE_ICON_FLAG} or another); flag icons are
     * fitted whole, others cropped to the view.
     */
    public static void loadImage(ImageView view, String url, String imageType) {
        if (view == null || !isValidContext(view.getContext())) {
            return;
        }
        if (TYPE_ICON_FLAG.equals(imageType)) {
            Glide.with(view.getContext()).load(url).fitCenter().into(view);
        } else {
            loadImage(view, url);
        }
    }

    /**
     * Loads the URL as a bitmap and hands it to the listener on the main thread (null on failure).
     */
    public static void loadBitmap(Context context, String url, final IconLoadListener listener) {
        if (listener == null) {
            return;
        }
        if (!isValidContext(context) || TextUtils.isEmpty(url)) {
            listener.onBitmapLoaded(null);
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                LogUtil.w(TAG, "loadBitmap failed: " + UrlLogSanitizer.sanitize(url));
                listener.onBitmapLoaded(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void load(Context context, String url, IconLoadListener listener) {
        loadBitmap(context, url, listener);
    }

    /**
     * The file Glide's disk cache holds for the URL, or null when it is not cached. Blocks, so it
     * must run off the main thread.
     */
    public static File getCacheFile(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context).downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
        } catch (ExecutionException e) {
            LogUtil.d(TAG, "not in cache: " + UrlLogSanitizer.sanitize(url));
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
