package unnamed;

import android.view.View;

/**
 * A view the video is drawn into (SurfaceRenderView or TextureRenderView).
 */
public interface VideoRenderView {

    void setSurfaceCallBack(SurfaceCallBack surfaceCallBack);

    void setVideoRotation(int rotation);

    void setCenterCrop(boolean centerCrop);

    View getView();

    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Recomputes the TextureView transform that crops the video to the view; a no-op for views
     * without one.
     */
    void updateTextureTransform();

    void applyTransform();

    void release();
}
