package unnamed;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registry of the card kinds a list can show. A layout name from the server (case ignored) maps
 * to a layout type, which is the index of its registration; the type gives the CardGroup class
 * that shows the cards and the CardBean class that the layout's data list is parsed into.
 */
public final class CardNodeFactory {

    private static final String TAG = "CardNodeFactory";

    private static final List<Class<? extends CardGroup>> NODE_CLASSES = new ArrayList<>();

    private static final Map<String, Integer> LAYOUT_TYPES = new HashMap<>();

    private static final Map<String, Class<? extends CardBean>> BEAN_CLASSES = new HashMap<>();

    private CardNodeFactory() {
    }

    /**
     * Registers a card kind; registering a name again replaces its classes and keeps its type.
     *
     * @return the layout type of the name
     */
    public static synchronized int registerCard(String layoutName, Class<? extends CardGroup> nodeClass,
            Class<? extends CardBean> beanClass) {
        String key = layoutName.toLowerCase(Locale.US);
        Integer type = LAYOUT_TYPES.get(key);
        if (type == null) {
            type = NODE_CLASSES.size();
            NODE_CLASSES.add(nodeClass);
            LAYOUT_TYPES.put(key, type);
        } else {
            NODE_CLASSES.set(type, nodeClass);
        }
        BEAN_CLASSES.put(key, beanClass);
        return type;
    }

    /**
     * @return the layout type registered for the name, -1 when there is none
     */
    public static synchronized int getLayoutType(String layoutName) {
        if (layoutName == null) {
            return -1;
        }
        Integer type = LAYOUT_TYPES.get(layoutName.toLowerCase(Locale.US));
        return type == null ? -1 : type;
    }

    /**
     * @return the bean class registered for the (lower case) layout name, null when there is none
     */
    public static synchronized Class<? extends CardBean> getCardBeanClass(String layoutName) {
        if (layoutName == null) {
            return null;
        }
        return BEAN_CLASSES.get(layoutName.toLowerCase(Locale.US));
    }

    /**
     * Makes a new node of the given layout type, through its (Context) constructor when it has
     * one, else its no-argument one.
     *
     * @return the node, null for an unknown type or when it can't be made
     */
    public static CardGroup createNode(Context context, int layoutType) {
        Class<? extends CardGroup> nodeClass;
        synchronized (CardNodeFactory.class) {
            if (layoutType < 0 || layoutType >= NODE_CLASSES.size()) {
                Logger2.warn(TAG, "createNode, unknown layout type: " + layoutType);
                return null;
            }
            nodeClass = NODE_CLASSES.get(layoutType);
        }
        try {
            CardGroup node;
            try {
                Constructor<? extends CardGroup> constructor = nodeClass.getConstructor(Context.class);
                node = constructor.newInstance(context);
            } catch (NoSuchMethodException e) {
                node = nodeClass.getConstructor().newInstance();
            }
            // The node's card type is its layout type: the list's view type, which makes nodes again.
            node.cardType = layoutType;
            return node;
        } catch (ReflectiveOperationException e) {
            Logger2.error(TAG, "createNode failed: " + nodeClass.getName() + ", " + e);
            return null;
        }
    }
}
