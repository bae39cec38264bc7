package unnamed;

/**
 * One entry of a LimitedList.
 */
public interface ListEntry {
}
