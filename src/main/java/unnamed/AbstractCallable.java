/*
 * Base for callable references that hold an optional bound receiver and cache a reflected form
 * that subclasses compute. getReflected calls computeReflected on first use and keeps the result
 * in a transient field, so a deserialized reference computes it again. An unbound reference stores
 * the shared NO_RECEIVER marker, and its readResolve returns the single INSTANCE, so reference
 * comparisons against NO_RECEIVER still hold after deserialization.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

import kotlin.jvm.KotlinReflectionNotSupportedError;

/**
 * Base of callable references that resolve their reflected form lazily.
 */
public abstract class AbstractCallable implements KotlinCallable, Serializable {
    /**
     * Receiver used by the no-argument constructor to mark a reference that is not bound to any
     * object.
     */
    public static final Object NO_RECEIVER = NoReceiver.getInstance();
    public final Object receiver;
    public transient KotlinCallable reflected;

    public AbstractCallable(Object receiver) {
        this.receiver = receiver;
    }

    public AbstractCallable() {
        this(NO_RECEIVER);
    }

    public KotlinCallable getReflected() {
        KotlinCallable callable = this.reflected;
        if (callable == null) {
            callable = computeReflected();
            this.reflected = callable;
        }

        return callable;
    }

    public abstract KotlinCallable computeReflected();

    public Object getBoundReceiver() {
        return receiver;

    }

    /**
     * Returns the reflected callable, throwing if only this reference itself is available.
     */
    public KotlinCallable getReflectedOrThrow() {
        KotlinCallable result = getReflected();
        // If computeReflected returns this, there is no separate reflected form, and the caller
        // gets KotlinReflectionNotSupportedError instead.
        if (result == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return result;
    }

    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        public static NoReceiver getInstance() {
            return INSTANCE;
        }

        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }
}
