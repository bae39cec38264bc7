/*
 * Abstract wrapper around another r9 instance. Every override passes its arguments unchanged to
 * the wrapped object and returns its result, so a subclass overrides only the calls whose results
 * it wants to change.
 */
package unnamed;

public abstract class ForwardingTimeline extends r9 {

    /**
     * Set once in the constructor; each of the six forwarding calls goes to this object.
     */
    public final r9 timeline;

    public ForwardingTimeline(r9 timeline) {
        this.timeline = timeline;
    }

    @Override
    public int a(int firstIndex, int increment, boolean extensive) {
        return this.timeline.a(firstIndex, increment, extensive);
    }

    @Override
    public int b() {
        return this.timeline.b();
    }

    @Override
    public int a(boolean extensive) {
        return this.timeline.a(extensive);
    }

    @Override
    public int b(boolean extensive) {
        return this.timeline.b(extensive);
    }

    @Override
    public r9.c a(int index, r9.c window2, boolean defaultPositionProjectionUs, long dynamicTargetLiveOffsetUs) {
        return this.timeline.a(index, window2, defaultPositionProjectionUs, dynamicTargetLiveOffsetUs);
    }

    @Override
    public int a() {
        return this.timeline.a();
    }
}
