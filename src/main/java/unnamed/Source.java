package unnamed;

/**
 * A source of data, known by its identifier (IdentifiedSource).
 */
public interface Source {
}
