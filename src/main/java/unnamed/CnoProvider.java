package unnamed;

/**
 * The channel number and channel code of the installed client, sent with every store request.
 * The app sets them at start; until then both are empty.
 */
public final class CnoProvider {

    private static final CnoProvider INSTANCE = new CnoProvider();

    private volatile String cno = "";

    private volatile String code = "";

    private CnoProvider() {
    }

    public static CnoProvider getInstance() {
        return INSTANCE;
    }

    public String getCno() {
        return cno;
    }

    public String getCode() {
        return code;
    }
}
