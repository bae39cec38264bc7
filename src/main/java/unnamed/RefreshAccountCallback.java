package unnamed;

/**
 * Told when the signed-in account's information is to be refreshed.
 */
public interface RefreshAccountCallback {
    void onRefresh();
}
