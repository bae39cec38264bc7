package unnamed;

import androidx.fragment.app.FragmentTransaction;

/**
 * Callbacks that act on a fragment transaction for a sub tab item.
 */
public interface FragmentTransactionListener {

  /**
   * Each callback receives the tab item together with the transaction to act on for it.
   */
  public void onReplaceFragment(SubTabItem items, FragmentTransaction transaction);

  public void onAttachFragment(SubTabItem items, FragmentTransaction transaction);

  public void onDetachFragment(SubTabItem items, FragmentTransaction transaction);
}
