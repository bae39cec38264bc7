/*
 * Holds a value given at construction; getValue returns it directly, and toString prints it,
 * printing a null value as the text "null".
 */
package unnamed;

import java.io.Serializable;

public final class InitializedLazy<T> implements ad1<T>, Serializable {
    public final T value;

    public InitializedLazy(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
