package unnamed;

/**
 * The list for devices below level 21: empty.
 */
public class FallbackImpl implements TextListSource {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isAvailable(int index) {
        return false;
    }

    @Override
    public String getLabel(int index) {
        return "";
    }
}
