/*
 * Image sizing helpers. getBitmapSize reports a bitmap's memory footprint, using getByteCount from
 * API 12 (HONEYCOMB_MR1) on and row bytes times height below that. getImageMaxSize finds the GPU's
 * maximum texture size once and caches it. To find it, the code builds a throwaway EGL display,
 * pbuffer surface and OpenGL ES 1 context, queries GL_MAX_TEXTURE_SIZE, then releases them all.
 */
package com.huawei.appgallery.common.media.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ImageUtil {
    // 缓存的最大纹理尺寸

    public static int imageMaxSize = 0;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static int getBitmapSize(Bitmap bitmap) {
        if (hasHoneycombMR1()) {
            return bitmap.getByteCount();
        } else {
            // Fallback for older APIs: bytes per row times row count gives the same total.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }


    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * 通过临时创建的EGL上下文查询GL_MAX_TEXTURE_SIZE
     */
    public static int getGLESTextureLimitEqualAboveLollipop() {
        // A GL query needs a current context; none may exist on this thread, so a temporary one is
        // created here.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        // Asks for an RGB configuration that supports pbuffer surfaces; only the first matching
        // configuration is kept.
        int[] configurationsAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE };

        EGLConfig[] configurations = new EGLConfig[1];
        int[] totalConfigurations = new int[1];
        egl.eglChooseConfig(display, configurationsAttributes, configurations,
                1, totalConfigurations);

        // A small 64x64 offscreen pbuffer serves only to make the context current; nothing is
        // drawn to it.
        int[] surfaceAttributes = {
                EGL10.EGL_WIDTH,
                64,
                EGL10.EGL_HEIGHT,
                64,
                EGL10.EGL_NONE
        };
        EGLSurface surface =  egl.eglCreatePbufferSurface(display, configurations[0],
                surfaceAttributes);

        // Requests an OpenGL ES 1 context to match the GLES10 query below.
        int[] contextAttributes = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext context = egl.eglCreateContext(display, configurations[0],
                EGL10.EGL_NO_CONTEXT, contextAttributes);

        egl.eglMakeCurrent(display, surface, surface, context);

        int[] textureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, textureSize, 0);

        // The context is unbound before the surface and context are destroyed, and the display is
        // terminated last.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return textureSize[0];
    }

    public static int getImageMaxSize() {
        // Caches the result: the EGL setup runs only while the cached value is 0 or below.
        if (imageMaxSize <= 0) {
            imageMaxSize = getGLESTextureLimitEqualAboveLollipop();
        }
        return imageMaxSize;
    }

}
