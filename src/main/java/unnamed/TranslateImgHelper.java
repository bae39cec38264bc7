/*
 * Re-encodes a list of images into an output directory, one file per existing source. translateAll
 * plans a TranslateTask for each non-blank, existing path. It names each target by its 1-based
 * list position plus an extension from extensionFor, records it in translatedPaths, then runs a
 * single task inline or several on a three-thread pool through runTasks. The extension decides the
 * format: with preferJpeg set it follows the detected file type, otherwise every output is WEBP.
 * Each task decodes its source with ImageLoader and compresses it at quality 50.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TranslateImgHelper {
    public List<OriginalMediaBean> mediaList = null; // 原图列表
    public String outputDir = null; // 转码输出目录
    public List<String> translatedPaths; // 转换后的图片列表

    // 为 true 时按文件实际类型输出，否则转为 webp
    public boolean preferJpeg = false;

    public TranslateImgHelper(List<OriginalMediaBean> mediaList, String outputDir,boolean preferJpeg) {
        this.translatedPaths = new ArrayList<>();
        this.mediaList = mediaList;
        this.outputDir = outputDir;
        this.preferJpeg = preferJpeg;
    }

    private static final String TAG = "TranslateImgHelper";

    public final Bitmap.CompressFormat compressFormatFor(String ext) {
        //如果有这2个后缀，则使用
        if(".jpg".equals(ext)){
            return Bitmap.CompressFormat.JPEG;
        }else if(".png".equals(ext)){
            return Bitmap.CompressFormat.PNG;
        }
        // Any other extension, such as ".webp" or ".gif", gets JPEG when preferJpeg is set and
        // WEBP otherwise; with preferJpeg false, extensionFor always returns ".webp", so this path
        // always yields WEBP.
        return preferJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.WEBP;
    }

    public boolean translateAll() {
        int size = mediaList.size();
        List<Callable<Boolean>> tasks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String path = mediaList.get(i).get_data_();
            if (StringUtils.isBlank(path)) {
                continue;
            }
            String extName = extensionFor(path);
            File src = new File(path);
            // Missing files are skipped without logging; only existence is checked.
            if (src.exists()) {
                // The name uses the list index, not the count of kept files, so skipped entries
                // leave gaps: if only items 0 and 2 exist, the targets are "1.webp" and "3.webp".
                String target = outputDir + File.separator + (i + 1) + extName;
                // translatedPaths is filled at planning time, so it lists targets even if their
                // conversion later fails, and it keeps growing across repeated calls to
                // translateAll.
                translatedPaths.add(target);
                tasks.add(new TranslateTask(path, target, compressFormatFor(extName)));
            }
        }

        int taskSize = tasks.size();
        // Having no usable source at all is reported as failure.
        if (taskSize == 0) {
            WebViewLogger.instance.error(TAG, "no translate task ");
            return false;
        } else if (taskSize == 1) {
            // 单个直接执行，避免开关多线程
            return ((TranslateTask) tasks.get(0)).writeImage();
        } else {
            // 多图像要使用多线程执行
            return runTasks(tasks);
        }
    }

    public final boolean runTasks(List<Callable<Boolean>> tasks) {
        // A fixed pool of three threads with an unbounded queue, so extra tasks wait their turn;
        // the pool is built on each call and shut down in the finally block.
        ExecutorService threadPool = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new TranslateThreadFactory());
        boolean isSuccess = false;
        try {
            // invokeAll waits for every task to finish, so all files are written before any result
            // is inspected.
            List<Future<Boolean>> futures = threadPool.invokeAll(tasks);
            for (Future<Boolean> future : futures) {
                // The first false result fails the whole batch; outputs that were already written
                // stay on disk.
                if (!future.get()) {
                    isSuccess = false;
                    return isSuccess;
                }
            }
            isSuccess = true;
        } catch (Exception ex) {
            WebViewLogger.instance.error(TAG, "ExecutorService TranslateImgHelper error:", ex);
            isSuccess = false;
        } finally {
            try {
                threadPool.shutdown();
            } catch (Exception e) {
                WebViewLogger.instance.warn("TranslateImgHelper", "translate webp shutdown pool error");
            }
        }

        return isSuccess;
    }

    public final String extensionFor(String mediaPath) {
        if (preferJpeg) {
            // A dot is prepended to the detected type, so "png" gives ".png"; an empty result
            // defaults to ".jpg".
            String extension = FileTypeUtil.getFileType(mediaPath);
            if (StringUtils.isEmpty(extension)) {
                WebViewLogger.instance.warn(TAG, "read file type error");
                extension = "jpg";
            }
            extension = "." + extension;

            return extension;

        }

        return ".webp";

    }

    public List<String> getTranslatedPaths() {
        return this.translatedPaths;
    }

    public static class TranslateThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Every pool thread gets the same name, the class tag.
            return new Thread(r, TAG);
        }
    }

    /**
     * One source-to-target conversion, run either on the pool through call or directly through
     * writeImage.
     */
    public static class TranslateTask implements Callable<Boolean> {

        public String sourcePath;
        public String targetPath;
        public Bitmap.CompressFormat format;

        public TranslateTask(String sourcePath, String oPath, Bitmap.CompressFormat toFormat) {
            this.sourcePath = sourcePath;
            targetPath = oPath;
            format = toFormat;
        }

        @Override
        public Boolean call() throws Exception {
            return writeImage();
        }

        public boolean writeImage() {
            Bitmap loadBitmap = null;
            FileOutputStream fos = null;
            boolean isSuccess = false;
            BufferedOutputStream bos = null;
            try {
                loadBitmap = ImageLoader.getInstance().loadBitmap(new ImageLoader.ImageInfo(), sourcePath);
                // A source that cannot be decoded fails without creating the target file.
                if (loadBitmap == null) {
                    return false;
                }
                File dstFile = new File(targetPath);
                // createNewFile returns false when the file already exists; writing continues and
                // the stream overwrites it.
                if (!dstFile.createNewFile()) {
                    WebViewLogger.instance.warn(TAG, "translateImgToWebp createNewFile false");
                }
                fos = new FileOutputStream(dstFile);
                bos = new BufferedOutputStream(fos);
                // Quality 50 applies to JPEG and WEBP; PNG is lossless and ignores it.
                boolean compressed = loadBitmap.compress(format, 50, bos);
                bos.flush();
                isSuccess = compressed;
                loadBitmap.recycle();

            } catch (IOException e) {
                WebViewLogger.instance.error(TAG, "translateImgToWebp, e: ", e);
            } catch (Exception ex) {
                WebViewLogger.instance.error(TAG, "translateImgToWebp, e: ", ex);
            } finally {
                // The buffered stream is closed first so it can flush into fos before fos is
                // closed.
                FileUtils.closeQuietly(bos);
                FileUtils.closeQuietly(fos);
            }

            return isSuccess;
        }
    }
}
