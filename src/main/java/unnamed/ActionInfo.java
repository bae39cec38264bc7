/*
 * Holds one action's type, text and badge count as public fields, defaulting to DOWNLOAD_APP, an
 * empty text and a badge count of -1.
 */
package unnamed;

public class ActionInfo {

    public ActionType actionType = ActionType.DOWNLOAD_APP;

    public CharSequence text = "";

    public int badgeCount = -1;

    public int getBadgeCount() {
        return badgeCount;
    }

    public CharSequence getText() {
        return text;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
