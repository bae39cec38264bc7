/*
 * Declares a single callback that receives a ResultData result.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(ResultData resultData);
}
