/*
 * Requests and releases transient music-stream audio focus through the system AudioManager and
 * reports focus loss to one registered FocusCallback. requestFocus and abandonFocus pass the same
 * focusListener instance, so the release matches the earlier request. The listener reads the
 * callback field when each change arrives, so setCallBack may come before or after requestFocus.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper {

    public AudioManager audioManager;

    public FocusCallback callBack;

    public AudioFocusHelper(Context context, final String TAG) {
        // With a null context the field stays null, and requestFocus and abandonFocus then do
        // nothing.
        audioManager = context != null ? (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) : null;
    }

    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public final void onAudioFocusChange(int state) {
            // Only full and transient loss reach the callback; AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
            // and gain events are ignored.
            if (state == AudioManager.AUDIOFOCUS_LOSS || state == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                FocusCallback callBack = getCallBack(AudioFocusHelper.this);
                if (callBack != null)
                    callBack.onFocusLost();
            }
        }
    };

    public static final FocusCallback getCallBack(AudioFocusHelper audioFocusHelper) {
        return audioFocusHelper.callBack;
    }

    public final void requestFocus() {
        Integer ss = audioManager != null ? audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) : null;
        if (ss != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == ss.intValue() || ss == null) {
        }
    }

    public final void abandonFocus() {
        if (audioManager != null)
            audioManager.abandonAudioFocus(focusListener);
    }

    public final void setCallBack(FocusCallback callBack) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        this.callBack = callBack;
    }

    public interface FocusCallback {
        void onFocusLost();
    }
}
