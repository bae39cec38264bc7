/*
 * Callback reporting that count items changed, starting at position.
 */
package unnamed;

public interface PairCallback {

    void onChanged(int position, int count);
}
