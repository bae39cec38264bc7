package unnamed;

/**
 * Something that gives a result when asked.
 */
public interface ResultSource<R> {

    R getResult();
}
