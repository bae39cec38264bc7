package unnamed;

/**
 * Success listener added through {@link CompleteTask#addListener(ResultListener)}.
 */
public interface ResultListener<TResult> extends SuccessListener<TResult> {
}
