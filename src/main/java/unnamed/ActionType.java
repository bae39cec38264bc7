package unnamed;

/**
 * What a download button offers for its app, from its install and download state.
 */
public enum ActionType {
    DOWNLOAD_APP,
    PRE_DOWNLAD_APP,
    RESERVE_DOWNLOAD_APP,
    PAUSE_DOWNLOAD_APP,
    MEGER_DIFF_APP,
    WAIT_INSTALL_APP,
    INSTALLING_APP,
    INSTALL_APP,
    UPGRADE_APP,
    SMART_UPGRADE_APP,
    WAIT_UNINSTALL_APP,
    UNINSTALLING_APP,
    OPEN_APP,
    H5_APP,
    FAST_APP,
    GOOGLE_PLAY,
    DEEPLINK_ORDER,
    NO_APK_APP,
    WISH_APP_ADD,
    WISH_APP_CHECK,
    TRY_PLAY_NO_PERMISSION,
    PASSIVE_RESERVED_DISABLE,
    VAN_ATTEND_OFF,
    APP_INVALIED
}
