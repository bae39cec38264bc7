/*
 * Maps a source of type T to a result of type R through get, and supplies a Builder.
 */
package unnamed;

/**
 * Joins Transform<T, R> with KProperty<R>, so one object both converts values and exposes an R
 * property.
 */
public interface Mapper<T, R> extends Transform<T, R>, KProperty<R> {

    public interface Builder<T, R> extends Transform<T, R>, KProperty.Accessor<R> {
    }

    Builder<T, R> newbulider();

    R get(T source);
}
