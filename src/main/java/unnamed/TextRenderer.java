/*
 * Renders subtitle text. Each render call takes the next decoded subtitle chunk from the decoder
 * and steps through that chunk's event times as playback advances. It then feeds source samples to
 * the decoder until input buffers or data run out. Cue lists reach the listener through a Handler
 * on the given Looper, or directly when no Looper was given. A format change while a decoder
 * exists first drains the old decoder through an end-of-stream buffer, then rebuilds the decoder
 * for the new format.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.Collections;
import java.util.List;

/**
 * A renderer for text.
 */
public final class TextRenderer extends AbstractRenderer implements Handler.Callback {

  private static final int MSG_UPDATE_OUTPUT = 0;

  // Fragmented text modes.
  private static final int REPLACEMENT_STATE_NONE = 0;
  private static final int REPLACEMENT_STATE_SIGNAL_END_OF_STREAM = 1;
  private static final int REPLACEMENT_STATE_WAIT_END_OF_STREAM = 2;

  public final CueListener output;
  @Nullable
  public final Handler handler;
  public final CueDecoderProvider decoderFactory;
  public final InputFormatHolder formatHolder;

  public boolean inputEnded;
  public boolean outputEnded;
  /**
   * Holds one of the REPLACEMENT_STATE values. onStreamChanged moves it from NONE to SIGNAL,
   * render moves it from SIGNAL to WAIT after queueing the end-of-stream buffer, and
   * releaseDecoder sets it back to NONE.
   */
  public int decoderState;
  public Format inputFormat;
  public CueDecoder decoder;
  public SubtitleSampleBuffer inputBuffer;
  public SubtitleChunk currentSubtitle;
  public SubtitleChunk nextSubtitle;
  /**
   * Index of the next event time in currentSubtitle that is still ahead; -1 means none, which
   * getNextEventTime maps to Long.MAX_VALUE.
   */
  public int nextEventIndex;

  public TextRenderer(CueListener output, @Nullable Looper looper) {
    this(output, looper, CueDecoderProvider.DEFAULT);
  }

  /**
   * @param output         The output.
   * @param looper         The looper on which the output is invoked, or null to invoke it directly.
   * @param decoderFactory A decoder factory to use.
   */
  public TextRenderer(CueListener output, @Nullable Looper looper,
      CueDecoderProvider decoderFactory) {
    // track type of this renderer
    super(3);
    this.output = Preconditions.checkNotNull(output);
    this.handler = looper == null ? null : ThreadUtil.createHandler(looper, this);
    this.decoderFactory = decoderFactory;
    formatHolder = new InputFormatHolder();
  }

  // AbstractRenderer implementation.

  @Override
  public int supportsFormat(Format format) {
    if (decoderFactory.supportsFormat(format)) {
      return AbstractRenderer.supportsFormatDrm(null, format.drmInitData) ? 4 : 2;
    } else {
      // A text format that the factory cannot decode still reports a different support level than
      // a non-text format.
      return MimeTypeUtil.isText(format.sampleMimeType)
          ? 1
          : 0;
    }
  }

  // Handler.Callback implementation.

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_UPDATE_OUTPUT:
        deliverCues((List<TextBitmapLayout>) msg.obj);
        return true;
      default:
        throw new IllegalStateException();
    }
  }

  // AbstractRenderer overrides

  @Override
  public void onStreamChanged(Format[] formats, long offsetUs) throws ExoPlaybackException {
    inputFormat = formats[0];
    // An existing decoder is not swapped at once: the flag makes render queue an end-of-stream
    // buffer first, so samples already queued finish decoding.
    if (decoder != null) {
      decoderState = REPLACEMENT_STATE_SIGNAL_END_OF_STREAM;
    } else {
      decoder = decoderFactory.createDecoder(inputFormat);
    }
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    clearOutput();
    inputEnded = false;
    outputEnded = false;
    // On a reset, a pending replacement is completed immediately; otherwise the held buffers are
    // dropped and the decoder is flushed.
    if (decoderState != REPLACEMENT_STATE_NONE) {
      replaceDecoder();
    } else {
      releaseSubtitleBuffers();
      decoder.flush();
    }
  }

  @Override
  public void onDisabled() {
    inputFormat = null;
    clearOutput();
    releaseDecoder();
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    if (outputEnded) {
      return;
    }

    // Only one decoded subtitle is held in advance, and the decoder is polled again only after
    // that one has been taken.
    if (nextSubtitle == null) {
      decoder.setPositionUs(positionUs);
      try {
        nextSubtitle = decoder.dequeueOutputBuffer();
      } catch (SubtitleDecoderException e) {
        throw createRendererException(e, inputFormat, com.google.android.exoplayer2.PlaybackException.ERROR_CODE_DECODING_FAILED);
      }
    }

    // 2: the renderer is started
    if (getState() != 2) {
      return;
    }

    boolean textRendererFormatsSet = false;
    if (currentSubtitle != null) {
      // We're iterating through the events in a subtitle. Set textRendererFormatsSet if we
      // advance to the next event.
      long nextEventTimeUs = getNextEventTime();
      // Skips every event time already passed, so a position jump can advance several events in
      // one call; event times 100, 200 and 300 at position 250 leave nextEventIndex pointing at
      // 300.
      while (nextEventTimeUs <= positionUs) {
        nextEventIndex++;
        nextEventTimeUs = getNextEventTime();
        textRendererFormatsSet = true;
      }
    }

    if (nextSubtitle != null) {

      if (nextSubtitle.isEndOfStream()) {
        // End of stream: once no events remain, replace the decoder or end the output.
        if (!textRendererFormatsSet && getNextEventTime() == Long.MAX_VALUE) {
          if (decoderState == REPLACEMENT_STATE_WAIT_END_OF_STREAM) {
            replaceDecoder();
          } else {
            releaseSubtitleBuffers();
            outputEnded = true;
          }
        }
      } else if (nextSubtitle.timeUs <= positionUs) {
        // Advance to the next subtitle.
        if (currentSubtitle != null) {
          currentSubtitle.release();
        }
        currentSubtitle = nextSubtitle;
        nextSubtitle = null;
        // Asks the new chunk for its next event relative to positionUs; a -1 result is treated by
        // getNextEventTime as no further events.
        nextEventIndex = currentSubtitle.getNextEventTimeIndex(positionUs);
        textRendererFormatsSet = true;
      }
    }

    if (textRendererFormatsSet) {
      // textRendererFormatsSet is true if we advanced to the next event in the current subtitle
      // or advanced to iterating through the events in a new subtitle.
      emitCues(currentSubtitle.getCues(positionUs));
    }

    // While waiting for the old decoder to emit its end of stream, no new input is fed to it.
    if (decoderState == REPLACEMENT_STATE_WAIT_END_OF_STREAM) {
      return;
    }
    try {
      while (!inputEnded) {
        if (inputBuffer == null) {
          inputBuffer = decoder.dequeueInputBuffer();
          if (inputBuffer == null) {
            return;
          }
        }
        if (decoderState == REPLACEMENT_STATE_SIGNAL_END_OF_STREAM) {
          // 4: end of stream flag
          inputBuffer.addFlag(4);
          decoder.queueInputBuffer(inputBuffer);
          inputBuffer = null;
          // Only the end-of-stream marker is queued in this state, and feeding then stops until
          // replaceDecoder runs.
          decoderState = REPLACEMENT_STATE_WAIT_END_OF_STREAM;
          return;
        }
        int result = readSource(formatHolder, inputBuffer, false);
        // -4: a buffer was read, -3: nothing was read
        if (result == -4) {
          if (inputBuffer.isEndOfStream()) {
            inputEnded = true;
          } else {
            inputBuffer.subsampleOffsetUs = formatHolder.format.subsampleOffsetUs;
            inputBuffer.flip();
          }
          // End-of-stream buffers are queued as well, so the decoder outputs an end-of-stream
          // subtitle that render later detects.
          decoder.queueInputBuffer(inputBuffer);
          inputBuffer = null;
        } else if (result == -3) {
          return;
        }
      }
    } catch (SubtitleDecoderException e) {
      throw createRendererException(e, inputFormat, com.google.android.exoplayer2.PlaybackException.ERROR_CODE_DECODING_FAILED);
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isEnded() {
    return outputEnded;
  }

  public final void emitCues(List<TextBitmapLayout> list) {
    if (handler != null) {
      handler.obtainMessage(MSG_UPDATE_OUTPUT, list).sendToTarget();
    } else {
      deliverCues(list);
    }
  }

  public final void deliverCues(List<TextBitmapLayout> cues) {
    output.onCues(cues);
  }

  public final long getNextEventTime() {
    // Long.MAX_VALUE means no further event, which stops the event loop in render from advancing.
    if (nextEventIndex == -1 || nextEventIndex >= currentSubtitle.getEventTimeCount()) {
      return Long.MAX_VALUE;
    }
    return currentSubtitle.getEventTime(nextEventIndex);
  }

  public final void clearOutput() {
    emitCues(Collections.<TextBitmapLayout>emptyList());
  }

  public final void releaseSubtitleBuffers() {
    inputBuffer = null;
    nextEventIndex = -1;
    if (currentSubtitle != null) {
      currentSubtitle.release();
      currentSubtitle = null;
    }
    if (nextSubtitle != null) {
      nextSubtitle.release();
      nextSubtitle = null;
    }
  }

  public final void releaseDecoder() {
    releaseSubtitleBuffers();
    // Requires a non-null decoder. decoderState is reset so that the next decoder starts in normal
    // mode.
    decoder.release();
    decoder = null;
    decoderState = REPLACEMENT_STATE_NONE;
  }

  public final void replaceDecoder() {
    releaseDecoder();
    // Rebuilds from the latest inputFormat recorded by onStreamChanged.
    decoder = decoderFactory.createDecoder(inputFormat);
  }
}
