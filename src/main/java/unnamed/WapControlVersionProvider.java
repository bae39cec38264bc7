package unnamed;

/**
 * The version of the domain white list's control entries that this device holds, sent with the
 * white list request so the server can tell whether they changed.
 */
public class WapControlVersionProvider {

    /**
     * The stored version, or null before the first white list has been saved.
     */
    public String getVersion() {
        return WapDomainInfoStore.getControlVersion();
    }
}
