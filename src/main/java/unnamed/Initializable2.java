/*
 * Single-method contract for objects that set themselves up when init is called.
 */
package unnamed;

public interface Initializable2 {
    public void init();
}
