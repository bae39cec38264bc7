/*
 * Loads local images scaled down to fit a target size, and sends network image loads on to
 * ImageLoader2. loadBitmap first calls createDecodeOptions, which reads only the file's bounds and
 * sets a coarse sample size from calcSampleRatio. After decoding, loadBitmap calls calcSampleRatio
 * again on the decoded bitmap and scales it with a matrix if it still exceeds the bounds.
 * ImageInfo carries either exact target sizes or, when those are not both positive, maximum sizes
 * that default to 540 by 960.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

public class ImageLoader
{
    public static ImageLoader instance;
 
    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public static synchronized ImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Network images of the app's lists load through Glide ({@link ImageLoader2}).
     */
    public static void load(ImageView view, String url, int placeholderRes) { ImageLoader2.load(view, url, placeholderRes); }
    public static void loadImage(ImageView view, String url, int placeholderRes) { ImageLoader2.load(view, url, placeholderRes); }
 
    public final BitmapFactory.Options createDecodeOptions(ImageInfo info, String path)
    {
        // A null info or an empty path gives null, which loadBitmap treats as failure.
        if ((null == info) || (TextUtils.isEmpty(path)))
        {
            WebViewLogger.LOG.error("LocalImageLoader", "getOptions, imageInfo == " + info + ", imagePath = " + path);
            return null;
        }
       
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
       
        int width = options.outWidth;
        int height = options.outHeight;
        float ratio = calcSampleRatio(width, height, info);
        // inSampleSize takes an int: ratios above 3 are rounded up by adding 1 before truncation,
        // smaller ones are truncated, so 3.125 becomes 4 and 2.7 becomes 2. The decoder may round
        // the sample size to a power of two, which is why loadBitmap checks the size again after
        // decoding.
        options.inSampleSize = ((int) (ratio > 3.0F ? ratio + 1.0F : ratio));
       
        // Cleared so the same options now decode real pixels.
        options.inJustDecodeBounds = false;
        return options;
    }
 
    // Scale factor needed so the image fits the bounds; the longer side is compared with the larger bound
    public final float calcSampleRatio(int width, int height, ImageInfo info)
    {
        // After the swap, width holds the shorter side and height the longer one.
        if (height < width)
        {
            int temp = width;
            width = height;
            height = temp;
        }
       
        int maxSize;
        int maxWidth;
       
        // Exact target sizes are used only when both are positive, and are ordered so maxSize is
        // the longer and maxWidth the shorter. Otherwise maxWidth and maxHeight are used as given,
        // so the short side is compared with 540 and the long side with 960 by default.
        if ((ImageInfo.getWidth(info) > 0) && (ImageInfo.getHeight(info) > 0))
        {
            maxSize = ImageInfo.getHeight(info);
            maxWidth = ImageInfo.getWidth(info);
           
            if (ImageInfo.getWidth(info) > ImageInfo.getHeight(info))
            {
                maxSize = ImageInfo.getWidth(info);
                maxWidth = ImageInfo.getHeight(info);
            }
        }
        else
        {
            maxWidth = ImageInfo.getMaxWidth(info);
            maxSize = ImageInfo.getMaxHeight(info);
        }
       
        float ratio = 1.0F;
       
        // An image already inside both bounds keeps ratio 1, meaning no scaling.
        if ((height > maxSize) || (width > maxWidth))
        {
            // If the aspect ratios match within 1e-6, the short sides are compared; otherwise the
            // long sides. E.g. 1080x1920 against 540x960 has equal ratios, so ratio is 1080/540 =
            // 2; 1000x3000 against 540x960 gives 3000/960 = 3.125.
            double whRatioSub = Math.abs((float) height / (float) width - (float) maxSize / (float) maxWidth);
            if (whRatioSub < 1.0E-006D)
            {
                ratio = (float) width / (float) maxWidth;
            }
            else
            {
                ratio = (float) height / (float) maxSize;
            }
        }
       
        return ratio;
    }
 
    public Bitmap loadBitmap(ImageInfo info, String path)
    {
        BitmapFactory.Options options = createDecodeOptions(info, path);
       
        if (null == options)
        {
            WebViewLogger.LOG.error("LocalImageLoader", "getBitmap, options == null");
            return null;
        }
       
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (null == bitmap)
        {
            WebViewLogger.LOG.error("LocalImageLoader", "getBitmp, bitmap null");
            return null;
        }
       
        int bmHeight = bitmap.getHeight();
        int bmWidth = bitmap.getWidth();
        // The ratio is computed again on the decoded size. E.g. 1000x3000 sampled by 4 gives
        // 250x750, ratio 1, so no matrix scaling; if the decoder had used 2 instead of 3 for a
        // 1500x2880 image, 750x1440 gives ratio 1.5 and a scale of about 0.667.
        float ratio = calcSampleRatio(bmWidth, bmHeight, info);
       
        if (ratio > 1.0F)
        {
            // Scaling by the inverse ratio brings the compared side exactly onto its bound.
            float scale = 1.0F / ratio;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
           
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
        }
       
        return bitmap;
    }
 
    public static class ImageInfo
    {
        /**
         * Width and height of -1 mean unset, which sends calcSampleRatio to maxWidth and
         * maxHeight.
         */
        public int width = -1;
        public int height = -1;
        public boolean keepRatio = false;
        public int maxWidth = 540;
        public int maxHeight = 960;
 
        @Override
        public int hashCode()
        {
            // A constant hash stays consistent with equals, which compares width, height and
            // keepRatio but not the max sizes.
            return 1;
        }
 
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (!(obj instanceof ImageInfo))
            {
                return false;
            }
            ImageInfo imageInfo = (ImageInfo) obj;
            return (this.height == imageInfo.height) && (this.width == imageInfo.width) && (this.keepRatio == imageInfo.keepRatio);
        }
 
        /**
         * These static accessors dereference info, so it must not be null.
         */
        public static int getWidth(ImageInfo info)
        {
            return info.width;
        }
 
        public static int getHeight(ImageInfo info)
        {
            return info.height;
        }
 
        public static int getMaxWidth(ImageInfo info)
        {
            return info.maxWidth;
        }
 
        public static int getMaxHeight(ImageInfo info)
        {
            return info.maxHeight;
        }
    }
}
