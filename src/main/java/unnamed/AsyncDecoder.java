/*
 * Runs decoding on its own thread. The client takes a free input buffer with dequeueInput, fills
 * it and hands it back with queueInput. The decode thread pairs each queued input with a free
 * output buffer, calls the abstract decode outside the lock, and queues the result for
 * dequeueOutput. Every shared field is guarded by lock, and the decode thread waits on it until an
 * input and an output are both available or release is called. An error from decode is kept in
 * pendingError and rethrown by the next client call, and flush drops pending work so the next
 * decode runs with reset true.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

public abstract class AsyncDecoder<I extends InputBuffer, O extends AbstractTimedTask, E extends Exception>
  implements DataPipe<I, O, E> {

  public final Object lock = new Object();

  /**
   * Both arrays act as stacks of free buffers. The first availableInputCount (or
   * availableOutputCount) slots hold the free ones, which are popped from the top and pushed back
   * by the recycle methods.
   */
  public final I[] inputBuffers;
  public final O[] outputBuffers;

  public final ArrayDeque<I> inputQueue = new ArrayDeque<>();
  public final ArrayDeque<O> outputQueue = new ArrayDeque<>();

  @Nullable
  public E pendingError;
  public boolean flushing;

  public int availableInputCount;
  public int availableOutputCount;
  /**
   * The one input buffer handed out by dequeueInput and not yet queued, or null when none is out.
   */
  public @Nullable
  I currentInput;

  public final Thread decodeThread;

  public AsyncDecoder(I[] inputBuffers,
                      O[] outputBuffers) {
    this.inputBuffers = inputBuffers;
    availableInputCount = inputBuffers.length;
    for (int i = 0; i < availableInputCount; i++) {
      this.inputBuffers[i] = createInputBuffer();
    }
    this.outputBuffers = outputBuffers;
    availableOutputCount = outputBuffers.length;
    for (int i = 0; i < availableOutputCount; i++) {
      this.outputBuffers[i] = createOutputBuffer();
    }
    // Started only after both pools have been filled by the create methods.
    decodeThread = new Thread() {
      @Override
      public void run() {
        AsyncDecoder.this.decodeLoop();
      }
    };
    decodeThread.start();
  }

  @Override
  @Nullable
  public final I dequeueInput() throws E {
    synchronized (lock) {
      maybeThrowError();
      Preconditions.checkState(currentInput == null);
      // Pops the top free buffer, or returns null when all are out. The checkState above throws if
      // an earlier buffer was dequeued but never queued.
      currentInput = (availableInputCount == 0) ? null : inputBuffers[--availableInputCount];
      return currentInput;
    }
  }

  @Override
  public final void queueInput(I inputBuffer) throws E {
    synchronized (lock) {
      maybeThrowError();
      // Only the buffer most recently returned by dequeueInput is accepted.
      Preconditions.checkArgument(inputBuffer == currentInput);
      inputQueue.addLast(inputBuffer);
      notifyWorker();
      currentInput = null;
    }
  }

  @Override
  public final O dequeueOutput() throws E {
    synchronized (lock) {
      maybeThrowError();
      return outputQueue.isEmpty() ? null : outputQueue.removeFirst();
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // The decode thread reads and clears this once and passes it as reset to the next decode
      // call. After decoding it checks the flag again, so output that a later flush made stale is
      // dropped.
      flushing = true;
      skippedOutputCount = 0;
      if (currentInput != null) {
        recycleInputBuffer(currentInput);
        currentInput = null;
      }
      while (!inputQueue.isEmpty()) {
        recycleInputBuffer(inputQueue.removeFirst());
      }
      while (!outputQueue.isEmpty()) {
        // Outputs still waiting for the client are not pushed back to the pool; execute() is
        // called on each instead.
        outputQueue.removeFirst().execute();
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      // Wakes the decode thread so its wait loop sees released and returns false. join then waits
      // for the thread to end, and an interrupt during that wait is restored on the current
      // thread.
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  public abstract I createInputBuffer();

  public abstract O createOutputBuffer();

  public final void setInputBufferSize(int size) {
    // Allowed only while every input buffer sits in the pool, with none held or queued.
    Preconditions.checkState(availableInputCount == inputBuffers.length);
    for (I buffer : inputBuffers) {
      buffer.reserveCapacity(size);
    }
  }

  /**
   * Takes no lock itself; every caller in this class already holds lock.
   */
  public final void recycleInputBuffer(I inputBuffer) {
    inputBuffer.clear();
    inputBuffers[availableInputCount++] = inputBuffer;
  }

  public final void recycleOutputBuffer(O outputBuffer) {
    outputBuffer.clear();
    outputBuffers[availableOutputCount++] = outputBuffer;
  }

  public void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      recycleOutputBuffer(outputBuffer);
      notifyWorker();
    }
  }

  public final void maybeThrowError() throws E {
    if (pendingError != null) {
      throw pendingError;
    }
  }

  /**
   * Needs at least one queued input and one free output. For example, two queued inputs with zero
   * free outputs wait until releaseOutputBuffer returns one.
   */
  public final boolean canDecode() {
    return !inputQueue.isEmpty() && availableOutputCount > 0;
  }

  /**
   * notify wakes a single waiter, which is enough because only the decode thread waits on lock.
   */
  public final void notifyWorker() {
    if (canDecode()) {
      lock.notify();
    }
  }

  public final void decodeLoop() {
    try {
      while (decodeNextBuffer()) {
      }
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  public final boolean decodeNextBuffer() throws InterruptedException {
    I inputBuffer;
    O outputBuffer;
    boolean isFlushing;
    synchronized (lock) {
      // The buffers are taken under the lock, but decode runs after the lock is released, so
      // client calls are not blocked while decoding.
      while (!released && !canDecode()) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = inputQueue.removeFirst();
      outputBuffer = outputBuffers[--availableOutputCount];
      isFlushing = this.flushing;
      this.flushing = false;
    }
    // An end-of-stream input skips decode and only sets a flag on the output.
    if (inputBuffer.isEndOfStream()) {
      outputBuffer.setFlags(4);
    } else {
      if (inputBuffer.isFirstSample()) {
        outputBuffer.setFlags(Integer.MIN_VALUE);
      }

      try {
        // Runtime exceptions and OutOfMemoryError become E through createError. Any error ends the
        // loop by returning false, and client calls then throw it.
        pendingError = decode(inputBuffer, outputBuffer, isFlushing);
      } catch (RuntimeException e) {
        pendingError = createError(e);
      } catch (OutOfMemoryError e) {
        pendingError = createError(e);
      }
      if (pendingError != null) {
        synchronized (lock) {
          // Lock taken only so the error is published to the other threads.
        }
        return false;
      }
    }
    synchronized (lock) {
      if (flushing) {
        outputBuffer.execute();
      } else if (outputBuffer.shouldBeSkipped()) {
        skippedOutputCount++;
        outputBuffer.execute();
      } else {
        outputBuffer.priority = skippedOutputCount;
        skippedOutputCount = 0;
        outputQueue.addLast(outputBuffer);
      }
      recycleInputBuffer(inputBuffer);
    }
    return true;
  }

  /**
   * Creates the decoder-specific exception to be thrown by {@link #dequeueInput()} or {@link
   * #dequeueOutput()}.
   *
   * @param cause The cause of the exception to be thrown.
   */
  public abstract E createError(Throwable cause);

  /**
   * Processes an input buffer to produce an output buffer.
   *
   * @param inputBuffer The input buffer to process. The buffer is cleared if the method successfully returns.
   * @param outputBuffer The output buffer to populate.
   * @param reset Whether the decoder must be reset before decoding.
   * @return Null if the buffer was successfully processed, or a decoder-specific error instance if
   * a fatal error occurred and decoding cannot continue.
   */
  @Nullable
  public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

  public int skippedOutputCount;
  public boolean released;
}
