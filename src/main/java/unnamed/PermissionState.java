package unnamed;

/**
 * 权限状态定义
 */
public enum PermissionState {

    /**
     * Permission has granted.
     */
    GRANTED,

    /**
     * Permission has denied.
     */
    DENIED,

    /**
     * No related permission is found.
     */
    NOT_FOUND
}
