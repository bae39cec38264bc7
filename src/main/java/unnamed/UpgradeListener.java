/*
 * A callback that receives the success flag and result code of an upgrade.
 */
package unnamed;

public interface UpgradeListener {

    void onUpgradeResult(boolean success, int resultCode);
}
