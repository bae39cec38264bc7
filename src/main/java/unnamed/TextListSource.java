/*
 * Exposes a count and, for each index, an availability flag and a text label.
 */
package unnamed;

public interface TextListSource {

    int getCount();

    boolean isAvailable(int index);

    String getLabel(int index);
}
