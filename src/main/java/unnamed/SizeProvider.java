/*
 * Lets callers read a width and a height as ints without knowing what kind of object supplies
 * them.
 */
package unnamed;

public interface SizeProvider {
    int getWidth();

    int getHeight();
}
