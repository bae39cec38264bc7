package unnamed;

import java.io.Serializable;

/**
 * Base of the plain data models shown by pages (as {@link PageInfo}).
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
