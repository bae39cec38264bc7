package unnamed;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Display settings that the server gives a card beside its data (under the card's display
 * config key); each card kind declares its own subclass.
 */
public class DisplayConfig extends JsonBean {
}
