/*
 * Callback that receives one result whose type extends CallbackResult.
 */
package unnamed;

public interface ResultCallback<T extends CallbackResult> {
    void notifyResult(T t);
}
