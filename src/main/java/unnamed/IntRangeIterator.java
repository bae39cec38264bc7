/*
 * Yields integers from start toward end in increments of step, returning end itself as the last
 * value. Example: start 1, end 5, step 2 yields 1, 3 and 5, and then hasNext turns false.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends be1 {
    public final int end;
    public boolean remaining;
    public int nextValue;
    public final int step;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean notEmpty = false;
        // A positive step needs start <= end, and a zero or negative step needs start >= end;
        // otherwise the range is empty and nextValue is set to end.
        if (this.step > 0 ? start <= end : start >= end) {
            notEmpty = true;
        }
        this.remaining = notEmpty;
        this.nextValue = !this.remaining ? this.end : start;
    }

    @Override
    public boolean hasNext() {
        return this.remaining;
    }

    @Override
    public int a() {
        int value = this.nextValue;
        // Reaching end returns it once and clears remaining; a further call then throws
        // NoSuchElementException.
        if (value == this.end) {
            if (!this.remaining) {
                throw new NoSuchElementException();
            }
            this.remaining = false;
        } else {
            this.nextValue += this.step;
        }
        return value;
    }
}
