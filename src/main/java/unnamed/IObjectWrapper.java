package unnamed;

/**
 * A wrapped object passed across a binder: the Play services object wrapper.
 */
public interface IObjectWrapper extends com.google.android.gms.dynamic.IObjectWrapper, ko {

    /** The local side of a wrapper; the wrapped object is its one field. */
    abstract class Stub extends com.google.android.gms.dynamic.IObjectWrapper.Stub implements IObjectWrapper {
    }
}
