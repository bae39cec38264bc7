package unnamed;

/**
 * The form in which the video progress store keeps a user id: the SHA-256 hex of the id, never the
 * raw id. encode and toStoredUserId give the same value, so a row written through one is found
 * through the other. A null or empty id gives "".
 */
public final class UserIdUtils {

    private UserIdUtils() {
    }

    public static String encode(String userId) {
        return IdHashUtils.hash(userId);
    }

    public static String toStoredUserId(String userId) {
        return encode(userId);
    }
}
