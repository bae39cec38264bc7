package unnamed;

/**
 * Single-method callback that can be written as a lambda and receives the result of a successful
 * operation.
 */
public interface SuccessListener<TResult> {
	/**
	 * Called with the result once the operation has succeeded.
	 */
	void onSuccess(TResult t);
}
