/*
 * ArrayList of ListEntry that carries a size limit consulted only by hasRoom; adding elements is
 * not restricted.
 */
package unnamed;

import java.util.ArrayList;

public class LimitedList extends ArrayList<ListEntry> {
    public final int limit;

    public LimitedList(int initialCapacity, int limit) {
        super(initialCapacity);
        this.limit = limit;
    }

    /**
     * With limit 0, hasRoom is always false.
     */
    public static LimitedList create() {
        return new LimitedList(0, 0);
    }

    public boolean hasRoom() {
        return size() < this.limit;
    }
}
