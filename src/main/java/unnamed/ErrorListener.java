package unnamed;

/**
 * Failure listener added through {@link CompleteTask#addListener(ErrorListener)}.
 */
public interface ErrorListener extends FailureCallback {
}
