package unnamed;

/**
 * Whether the user allows personalised recommendations (1) or not (0); sent with every store
 * request. On by default until the user's setting is applied.
 */
public final class RecommendConfig {

    public static final int SWITCH_ON = 1;

    public static final int SWITCH_OFF = 0;

    private static final RecommendConfig INSTANCE = new RecommendConfig();

    private volatile int recommendSwitch = SWITCH_ON;

    private RecommendConfig() {
    }

    public static RecommendConfig getInstance() {
        return INSTANCE;
    }

    public int getRecommendSwitch() {
        return recommendSwitch;
    }
}
