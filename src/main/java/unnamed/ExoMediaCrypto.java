package unnamed;

/**
 * The decryption object a DrmSessionManager hands out with its sessions.
 */
public interface ExoMediaCrypto {
}
