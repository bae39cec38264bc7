package com.huawei.agconnect.appmessaging.display.cache;

import android.content.Context;

import com.huawei.agconnect.appmessaging.internal.MessageConverter;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.MessageCache;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hms.framework.network.grs.GrsApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Message images fetched ahead into the app's cache directory, one file per image URL, so that a
 * message shows at once. A relative URL is read from the console gateway.
 */
public final class ResourceCache {
    private static final String TAG = "ResourceCache";
    private static final String DIRECTORY = "agc_appmessaging";
    private static final ResourceCache INSTANCE = new ResourceCache();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "appmessaging-resources");
        thread.setDaemon(true);
        return thread;
    });

    private final OkHttpClient client = new OkHttpClient();

    private File directory;

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (directory == null) {
            directory = new File(context.getCacheDir(), DIRECTORY);
        }
    }

    /**
     * Fetches the images in the background; images already cached are skipped.
     */
    public void prefetch(Set<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        for (final String url : imageUrls) {
            executor.execute(() -> download(url));
        }
    }

    /**
     * Deletes the images of the deleted messages, found in the cached answer.
     */
    public void remove(List<Long> messageIds) {
        AppMessagingResponse cached = MessageCache.getInstance().load();
        if (cached == null) {
            return;
        }
        for (String url : MessageConverter.imageUrlsOf(cached.getMessages(), messageIds)) {
            File file = fileOf(url);
            if (file != null && file.exists() && !file.delete()) {
                Logger.w(TAG, "could not delete a cached image");
            }
        }
    }

    /**
     * @return the cached file of the image, or null when it is not cached
     */
    public File getCachedFile(String url) {
        File file = fileOf(url);
        return file != null && file.isFile() ? file : null;
    }

    /**
     * @return the address to load the image from: absolute as given, or on the gateway
     */
    public static String resolve(String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        String gateway = GrsApi.synGetGrsUrl("com.huawei.agconnect", "ROOT");
        return gateway == null ? url : gateway + (url.startsWith("/") ? url : "/" + url);
    }

    private synchronized File fileOf(String url) {
        if (directory == null || url == null) {
            return null;
        }
        return new File(directory, hash(url));
    }

    private void download(String url) {
        File file = fileOf(url);
        if (file == null || file.isFile()) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Logger.w(TAG, "cache directory unavailable");
            return;
        }
        File partial = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(resolve(url)).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logger.w(TAG, "image not fetched, status " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!partial.renameTo(file)) {
                Logger.w(TAG, "image not stored");
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.w(TAG, "image not fetched: " + e.getMessage());
        } finally {
            if (partial.exists() && !partial.delete()) {
                Logger.w(TAG, "partial image left behind");
            }
        }
    }

    private static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte value : digest) {
                builder.append(String.format("%02x", value));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
