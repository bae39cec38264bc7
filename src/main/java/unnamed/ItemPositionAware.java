package unnamed;

/**
 * Told its position in the list it is shown in.
 */
public interface ItemPositionAware {

    void setPosition(int position);
}
