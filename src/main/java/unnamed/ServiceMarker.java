/*
 * Adds no members to ServiceApi; it only names a narrower type.
 */
package unnamed;

public interface ServiceMarker extends ServiceApi {
}
