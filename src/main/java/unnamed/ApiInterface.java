package unnamed;

/**
 * Marks an interface that a module offers to others; its implementation is named by
 * {@link ImplementedBy}.
 */
public interface ApiInterface {
}
