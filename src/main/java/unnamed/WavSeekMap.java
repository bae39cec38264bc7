/*
 * Maps playback times to byte offsets within an audio data region for ExoPlayer seeking. It works
 * in whole blocks of blockAlign bytes at a rate of bytesPerSecond. The constructor fixes the
 * format, and setDataRange must then supply where the data starts and how long it is, because
 * getSeekPoints, getDurationUs and getDataEndPosition read those fields. hasDataRange treats a
 * zero start or a zero size as not yet set.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

public final class WavSeekMap implements SeekMap {
    public final int bitsPerSample;
    public final int bytesPerSecond;
    /**
     * Left non-final because setDataRange fills it in after construction.
     */
    public long dataSize;
    public long dataStartPosition;
    public final int encoding;
    public final int blockAlign;
    public final int sampleRate;
    public final int channelCount;

    public WavSeekMap(int channelCount, int sampleRate, int bytesPerSecond, int blockAlign, int bitsPerSample, int encoding) {
        this.bytesPerSecond = bytesPerSecond;
        this.blockAlign = blockAlign;
        this.bitsPerSample = bitsPerSample;
        this.encoding = encoding;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public void setDataRange(long dataStartPosition, long dataSize) {
        this.dataStartPosition = dataStartPosition;
        this.dataSize = dataSize;
    }

    public long getBytePositionForTimeUs(long positionUs) {
        // Takes a byte position and returns microseconds: (position - dataStartPosition) *
        // 1,000,000 / bytesPerSecond, with positions before the start counted as 0. For example,
        // 44 bytes past the start at 176400 B/s gives 249 us.
        return (Math.max(0L, positionUs - this.dataStartPosition) * 1000000) / this.bytesPerSecond;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long positionUs) {
        // Align the target byte offset to a whole block inside the data range
        long offset = ThreadUtil.clamp((((this.bytesPerSecond * positionUs) / 1000000) / this.blockAlign) * this.blockAlign, 0L, this.dataSize - this.blockAlign);
        // Example: at 176400 B/s with blockAlign 4, a positionUs of 1,000,001 gives 176400 bytes,
        // already a whole number of blocks, and that value is then clamped to at most dataSize -
        // 4.
        long position = this.dataStartPosition + offset;
        long bytePositionForTimeUs = getBytePositionForTimeUs(position);
        SeekPoint seekPoint = new SeekPoint(bytePositionForTimeUs, position);
        // When the aligned point falls before the target time and is not the last block, a second
        // point one block later brackets the target.
        if (bytePositionForTimeUs < positionUs && offset != this.dataSize - this.blockAlign) {
            long nextPosition = this.blockAlign + position;
            return new SeekMap.SeekPoints(seekPoint, new SeekPoint(getBytePositionForTimeUs(nextPosition), nextPosition));
        }
        return new SeekMap.SeekPoints(seekPoint);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        // Counts only whole blocks: dataSize 176400, blockAlign 4 and sampleRate 44100 give 44100
        // blocks, or 1,000,000 us.
        return ((this.dataSize / this.blockAlign) * 1000000) / this.sampleRate;
    }

    public int getBitrate() {
        // Bits per second, e.g. 44100 * 16 * 2 = 1,411,200.
        return this.sampleRate * this.bitsPerSample * this.channelCount;
    }

    public int getEncoding() {
        return this.encoding;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public int getBlockAlign() {
        return this.blockAlign;
    }

    public boolean hasDataRange() {
        // A start of 0 also counts as unset, even when a size was given.
        return (this.dataStartPosition == 0 || this.dataSize == 0) ? false : true;
    }

    public long getDataEndPosition() {
        if (hasDataRange()) {
            return this.dataStartPosition + this.dataSize;
        }
        // -1 means no data range has been set.
        return -1L;
    }
}
