/*
 * Pools 10 input buffers and 2 output buffers and processes queued input in compareTo order. A
 * caller takes the single pending input buffer from b(), fills it, and returns it through a(rh),
 * which numbers and queues it. a(long) stores positionUs, and a() decodes the queued buffers whose
 * d is at or below it into an output buffer. OutputBuffer.f returns an output buffer to the pool,
 * and flush returns queued and pending input buffers.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class QueuedSubtitleDecoder implements ph {
    public final ArrayDeque<InputBuffer> availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<sh> availableOutputBuffers;
    /**
     * At most one input buffer is out at a time: b() requires this field to be null, and a(rh)
     * sets it back to null.
     */
    public InputBuffer pendingInputBuffer;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;
    /**
     * Increases with each queued buffer so that buffers with equal d keep their queueing order;
     * flush resets it to 0.
     */
    public long nextSequenceNumber;
    public long positionUs;

    public static final class InputBuffer extends rh implements Comparable<InputBuffer> {
        public long sequenceNumber;

        public InputBuffer() {
        }

        // End-of-stream buffers sort last; others by time, then by queueing order.
        @Override
        public int compareTo(@NonNull InputBuffer other) {
            if (d() != other.d()) {
                return d() ? 1 : -1;
            } else {
                // Example: two buffers with equal d get sequence numbers 3 and 5, so delta is -2
                // and the one queued first sorts earlier.
                long delta = this.d - other.d;
                if (delta == 0L) {
                    delta = this.sequenceNumber - other.sequenceNumber;
                    if (delta == 0L) {
                        return 0;
                    }
                }

                return delta > 0L ? 1 : -1;
            }
        }
    }

    public final class OutputBuffer extends sh {
        public OutputBuffer() {
        }

        @Override
        public final void f() {
            // Inner class so that release can reach the owning decoder's output pool.
            QueuedSubtitleDecoder.this.releaseOutputBuffer(this);
        }
    }

    public QueuedSubtitleDecoder() {
        // Pool sizes are fixed at creation; when a pool runs empty, b() and a() return null
        // instead of allocating.
        for (int i = 0; i < 10; ++i) {
            this.availableInputBuffers.add(new InputBuffer());
        }

        this.availableOutputBuffers = new ArrayDeque<>();

        for (int i = 0; i < 2; ++i) {
            this.availableOutputBuffers.add(new OutputBuffer());
        }

        this.queuedInputBuffers = new PriorityQueue<>();
    }

    public abstract oh createSubtitle();

    public abstract void decode(rh inputBuffer);

    public abstract boolean isSubtitleAvailable();

    @Override
    public void flush() {
        this.nextSequenceNumber = 0L;
        this.positionUs = 0L;

        // Each polled buffer is cleared and pooled again until the queue is empty.
        while (!this.queuedInputBuffers.isEmpty()) {
            this.releaseInputBuffer(this.queuedInputBuffers.poll());
        }

        if (this.pendingInputBuffer != null) {
            this.releaseInputBuffer(this.pendingInputBuffer);
            this.pendingInputBuffer = null;
        }

    }

    @Override
    public void release() {
    }

    @Override
    public rh b() throws SubtitleDecoderException {
        // Throws if the buffer handed out earlier has not yet come back through a(rh).
        Preconditions.checkState(this.pendingInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        } else {
            this.pendingInputBuffer = this.availableInputBuffers.pollFirst();
            return this.pendingInputBuffer;
        }
    }

    @Override
    public void a(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public sh a() throws SubtitleDecoderException {
        // With no free output buffer, nothing is decoded and queued input waits for a later call.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // The queue head has the smallest order under compareTo, so buffers are taken in that
        // order while their d is at or below positionUs.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().d <= this.positionUs) {
            InputBuffer inputBuffer = this.queuedInputBuffers.poll();
            // A buffer with d() set produces an output flagged with b(4) and is not decoded.
            if (inputBuffer.d()) {
                sh outputBuffer = this.availableOutputBuffers.pollFirst();
                outputBuffer.b(4);
                this.releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }

            this.decode(inputBuffer);
            // If no subtitle is available, or the input has c() set, the input is released and the
            // loop moves on to the next due buffer.
            if (this.isSubtitleAvailable()) {
                oh subtitle = this.createSubtitle();
                if (!inputBuffer.c()) {
                    sh outputBuffer = this.availableOutputBuffers.pollFirst();
                    outputBuffer.a(inputBuffer.d, subtitle, Long.MAX_VALUE);
                    this.releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                }
            }

            this.releaseInputBuffer(inputBuffer);
        }
        return null;
    }

    @Override
    public void a(rh inputBuffer) throws SubtitleDecoderException {
        // The argument must be the same object that b() handed out; a buffer with c() set goes
        // straight back to the pool instead of the queue.
        Preconditions.checkArgument(inputBuffer == this.pendingInputBuffer);
        if (inputBuffer.c()) {
            this.releaseInputBuffer(this.pendingInputBuffer);
        } else {
            this.pendingInputBuffer.sequenceNumber = this.nextSequenceNumber++;
            this.queuedInputBuffers.add(this.pendingInputBuffer);
        }

        this.pendingInputBuffer = null;
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        // Both release paths call b() on a buffer before it rejoins its pool.
        inputBuffer.b();
        this.availableInputBuffers.add(inputBuffer);
    }

    public void releaseOutputBuffer(sh outputBuffer) {
        outputBuffer.b();
        this.availableOutputBuffers.add(outputBuffer);
    }
}
