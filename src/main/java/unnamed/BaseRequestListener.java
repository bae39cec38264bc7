package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener that logs failures and lets Glide go on with its own handling: both
 * callbacks return false, so the target still receives the error drawable or the resource.
 * Subclasses add their work and return the super result.
 */
@SuppressWarnings("rawtypes")
public class BaseRequestListener implements RequestListener {
    private static final String TAG = "BaseRequestListener";

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        LogUtil.w(TAG, "load image failed: " + (e == null ? "unknown" : e.getMessage()));
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
        return false;
    }
}
