package unnamed;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets modules take over the click on a card before the list opens its detail page. Handlers are
 * asked in the order they were added; the first that handles the click ends the dispatch.
 */
public final class CardClickDispatcher {

    /**
     * A module's handling of card clicks.
     */
    public interface Handler {
        /**
         * @return true when the click was handled and the detail page must not open
         */
        boolean onCardClick(Activity activity, BaseCardBean bean, int itemType);
    }

    private static final CardClickDispatcher INSTANCE = new CardClickDispatcher();

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private CardClickDispatcher() {
    }

    public static CardClickDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(Activity activity, BaseCardBean bean, int itemType) {
        for (Handler handler : handlers) {
            if (handler.onCardClick(activity, bean, itemType)) {
                return true;
            }
        }
        return false;
    }
}
