/*
 * Empty hook whose onOffset ignores both offsets and the path builder.
 */
package unnamed;

public class ScrollListener {

    public void onOffset(float slideOffset, float navOffset, PathBuilder pathBuilder) {
    }
}
