/*
 * Contract for components that accept a DataFilterListener to report to.
 */
package unnamed;

public interface DataFilterSource {

    void setDataFilterListener(DataFilterListener listener);
}
