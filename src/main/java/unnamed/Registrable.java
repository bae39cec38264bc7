package unnamed;

/**
 * An object kept in an ObjectRegistry under an id, released with the registry.
 */
public interface Registrable extends Releasable {
}
