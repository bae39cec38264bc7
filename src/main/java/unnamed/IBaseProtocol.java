package unnamed;

/**
 * Marker for the protocol and result interfaces that the component router backs with a proxy
 * (UiModule.createTarget) and carries in an intent between modules.
 */
public interface IBaseProtocol {
}
