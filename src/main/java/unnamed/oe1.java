package unnamed;

/**
 * Base of generated function objects (Kotlin's Lambda): it only keeps the number of arguments
 * the function takes.
 */
public abstract class oe1<R> {

    public final int arity;

    public oe1(int arity) {
        this.arity = arity;
    }
}
