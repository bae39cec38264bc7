/*
 * Groups two empty marker interfaces for item click and long-click listeners.
 */
package unnamed;

public interface ClickCallbacks {

    interface ItemClickListener {
    }

    interface ItemLongClickListener {
    }
}
