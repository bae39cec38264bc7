package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

/**
 * A click on a card, as reported to analytics: the card's detail id, name, package and layout.
 */
public class ClickEvent {

    public final String detailId;
    public final String name;
    public final String packageName;
    public final String layoutName;
    public final long time;

    public ClickEvent(Builder builder) {
        this.detailId = builder.detailId;
        this.name = builder.name;
        this.packageName = builder.packageName;
        this.layoutName = builder.layoutName;
        this.time = System.currentTimeMillis();
    }

    /**
     * The event name under which the click is reported.
     */
    public String getEventName() {
        String id = detailId != null ? detailId : name;
        return "card_click" + (id == null ? "" : "_" + id);
    }

    /**
     * Builds the event from a card bean.
     */
    public static class Builder {
        public String detailId;
        public String name;
        public String packageName;
        public String layoutName;

        public Builder(CardBean bean) {
            if (bean != null) {
                detailId = bean.detailId_;
                name = bean.name_;
                packageName = bean.package_;
                layoutName = bean.layoutName;
            }
        }

        public ClickEvent build() {
            return new ClickEvent(this);
        }
    }
}
