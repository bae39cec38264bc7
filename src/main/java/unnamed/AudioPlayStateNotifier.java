package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Tells the app's pages about the audio player's state as local broadcasts: the player was
 * closed, the play list changed, or the list played to its end.
 */
public final class AudioPlayStateNotifier {

    public static final String ACTION_CLOSE = "com.huawei.appmarket.support.audio.action.CLOSE";

    public static final String ACTION_PLAY_LIST_UPDATED = "com.huawei.appmarket.support.audio.action.PLAY_LIST_UPDATED";

    public static final String ACTION_PLAY_FINISHED = "com.huawei.appmarket.support.audio.action.PLAY_FINISHED";

    /**
     * Extra of ACTION_PLAY_FINISHED: checksum of the last item played.
     */
    public static final String EXTRA_CHECKSUM = "checksum";

    /**
     * Extra of ACTION_PLAY_FINISHED: subtype of the last item played.
     */
    public static final String EXTRA_SUB_TYPE = "subType";

    private static final AudioPlayStateNotifier INSTANCE = new AudioPlayStateNotifier();

    private AudioPlayStateNotifier() {
    }

    public static AudioPlayStateNotifier getInstance() {
        return INSTANCE;
    }

    public void onClose() {
        send(new Intent(ACTION_CLOSE));
    }

    public void onPlayListUpdated() {
        send(new Intent(ACTION_PLAY_LIST_UPDATED));
    }

    public void onPlayFinished(AppInfo2 lastItem) {
        Intent intent = new Intent(ACTION_PLAY_FINISHED);
        if (lastItem != null) {
            intent.putExtra(EXTRA_CHECKSUM, lastItem.getChecksum());
            intent.putExtra(EXTRA_SUB_TYPE, lastItem.getSubType());
        }
        send(intent);
    }

    private void send(Intent intent) {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
