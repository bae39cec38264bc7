package unnamed;

/**
 * A page (fragment) whose content can be shown or hidden as a whole by its host.
 */
public interface HostView {

    int getVisibility();

    void setVisibility(int visibility);
}
