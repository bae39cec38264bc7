package unnamed;

import java.lang.reflect.AnnotatedElement;

/**
 * A method or class whose Permission annotation is read.
 */
public interface PermissionTarget {

    AnnotatedElement getElement();
}
