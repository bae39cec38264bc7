package unnamed;

/**
 * A bean stored as a row of a table of the app database; the same contract as {@link RecordBean}.
 */
public interface TableRecord extends RecordBean {
}
