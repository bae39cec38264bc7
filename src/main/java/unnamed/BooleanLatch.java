/*
 * A re-armable flag guarded by the object's monitor: awaitReady blocks until setReady raises it,
 * and getAndReset clears it again. setReady returns false if the flag was already set.
 */
package unnamed;

public final class BooleanLatch {
    public boolean ready;

    public synchronized void awaitReady() throws InterruptedException {
        while (!this.ready) {
            wait();
        }
    }

    public synchronized boolean getAndReset() {
        boolean wasReady;
        wasReady = this.ready;
        this.ready = false;
        return wasReady;
    }

    public synchronized boolean setReady() {
        if (this.ready) {
            return false;
        }
        this.ready = true;
        notifyAll();
        return true;
    }
}
