package unnamed;

import android.os.IInterface;

/**
 * A wrapper of an object passed across a binder, as the certificate binder writes it.
 */
public interface ko extends IInterface {
}
