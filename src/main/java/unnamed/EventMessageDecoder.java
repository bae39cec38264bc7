/*
 * Parses an emsg payload into a single EventMessage inside Metadata: two null-terminated strings,
 * then four unsigned 32-bit fields, then every remaining byte up to the buffer limit as message
 * data. The presentation time delta is only logged, never added to the time.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder implements MetadataDecoder {

    @Override
    public Metadata decode(MetadataBuffer inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        byte[] data = buffer.array();
        // The buffer limit, not the array length, bounds the read, so bytes past the limit are
        // never parsed or copied.
        int size = buffer.limit();
        ByteReader2 emsgData = new ByteReader2(data, size);
        String schemeIdUri = emsgData.readNullTerminatedString();
        Preconditions.checkNotNull(schemeIdUri);
        String value = emsgData.readNullTerminatedString();
        Preconditions.checkNotNull(value);
        long timescale = emsgData.readUnsignedInt();
        long presentationTimeDelta = emsgData.readUnsignedInt();
        if (presentationTimeDelta != 0) {
            LogUtil.d("EventMessageDecoder", "Ignoring non-zero presentation_time_delta: " + presentationTimeDelta);
        }
        // Multiplies the raw value by 1000 and divides by timescale; with timescale 90000 and raw
        // value 180000 the result is 180000 × 1000 / 90000 = 2000.
        long presentationTimeUs = EndOfStreamMarker.scaleLargeTimestamp(emsgData.readUnsignedInt(), 1000, timescale);
        long duration = emsgData.readUnsignedInt();
        // Copies from the reader position after the duration field to the limit; an empty copy
        // results when nothing follows it.
        byte[] messageData = Arrays.copyOfRange(data, emsgData.getPosition(), size);
        return new Metadata(new EventMessage(schemeIdUri, value, presentationTimeUs, duration, messageData));
    }
}
