package unnamed;

/**
 * String helpers of the media picker; the same checks as StringUtils.
 */
public class StringUtils3 extends StringUtils {
}
