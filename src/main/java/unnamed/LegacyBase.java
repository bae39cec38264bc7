/*
 * Deprecated final subclass of ModernBase whose constructor only calls super.
 */
package unnamed;

@Deprecated
public final class LegacyBase extends ModernBase {

    @Deprecated
    public LegacyBase() {
        super();
    }
}
