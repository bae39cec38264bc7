/*
 * Builds Player2 instances through a chain of create overloads: each shorter overload fills in one
 * missing argument and calls the next longer one, ending in the Player2 constructor. The defaults
 * are a null DRM session manager with Util.getLooper, a new PlayerBuilder.Factory per call, and
 * the bandwidth meter from getBandwidthMeter. That meter is built once and handed out again by
 * later calls.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Used to create Player2 instances.
 */
public final class PlayerFactory {
    /**
     * Public and static, so a meter assigned here before the first getBandwidthMeter call is used
     * instead of the default one.
     */
    @Nullable
    public static BandwidthMeter bandwidthMeter;

    /**
     * Create Player2 instances with default values.
     */
    public static Player2 create(Context context,
                                 RenderersFactory rendersHolder,
                                 TrackSelector renderer,
                                 LoadControl loadControl) {
        return create(context, rendersHolder, renderer, loadControl, null, Util.getLooper());
    }

    /**
     * Create Player2 instances with default values.
     */
    public static Player2 create(Context context,
                                 RenderersFactory rendersHolder,
                                 TrackSelector renderer,
                                 LoadControl loadControl,
                                 @Nullable DrmSessionManager<ExoMediaCrypto> drmSessionManager,
                                 Looper looper) {
        return create(
                context,
                rendersHolder,
                renderer,
                loadControl,
                drmSessionManager,
                new PlayerBuilder.Factory(),
                looper);
    }

    /**
     * Create Player2 instances with default values.
     */
    public static Player2 create(Context context,
                                 RenderersFactory rendersHolder,
                                 TrackSelector renderer,
                                 LoadControl loadControl,
                                 @Nullable DrmSessionManager<ExoMediaCrypto> drmSessionManager,
                                 PlayerBuilder.Factory playerBuilderFactory,
                                 Looper looper) {
        // Every player created through the shorter overloads receives this same meter object.
        return create(
                context,
                rendersHolder,
                renderer,
                loadControl,
                drmSessionManager,
                getBandwidthMeter(),
                playerBuilderFactory,
                looper);
    }

    /**
     * Create a Player2 instance from the given values.
     */
    public static Player2 create(Context context,
                                 RenderersFactory rendersHolder,
                                 TrackSelector renderer,
                                 LoadControl loadControl,
                                 @Nullable DrmSessionManager<ExoMediaCrypto> drmSessionManager,
                                 BandwidthMeter bandwidthMeter,
                                 PlayerBuilder.Factory playerBuilderFactory,
                                 Looper looper) {
        // The only overload that constructs; it passes every argument through unchanged, so a null
        // bandwidthMeter reaches Player2 as is.
        return new Player2(
                context,
                rendersHolder,
                renderer,
                loadControl,
                drmSessionManager,
                bandwidthMeter,
                playerBuilderFactory,
                looper);
    }

    /**
     * Synchronized so that concurrent first calls build a single meter; later calls return the
     * stored one.
     */
    public static synchronized BandwidthMeter getBandwidthMeter() {
        if (bandwidthMeter == null) {
            // Built from the context held by ApplicationWrapper rather than from the caller's
            // context, so the shared meter does not depend on any one caller's Context.
            bandwidthMeter = new DefaultBandwidthMeter.Builder(com.huawei.appmarket.sdk.service.app.ApplicationWrapper.getInstance().getContext()).build();
        }
        return bandwidthMeter;
    }
}
