package unnamed;

/**
 * A call that a component exports to others (see {@link CallObject}); it handles a message of type
 * M and returns its answer.
 */
public interface IServerCall<M> {
}
