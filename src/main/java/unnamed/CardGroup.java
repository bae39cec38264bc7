/*
 * Holds an ordered list of SubTabInfo cards of one card type and fans group-level calls out to
 * them. Lifecycle calls (onEnter, onExit), the index setter and the listener setters loop over
 * every slot through getCard and skip null entries. bindCards pairs the first cardNumberPerLine
 * cards with the beans of a CardChunk, stamps each bean with the chunk's metadata, and hides a
 * card whose slot in the chunk is empty. Subclasses supply view creation and bindLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.util.ArrayList;

/**
 * 卡片组
 */
public abstract class CardGroup {
    /** 最近一次绑定的卡片块ID */
    public long layoutId;

    /** 卡片类型 */
    public int cardType = -1;

    /** 是否显示的标记 */
    public boolean visible = true;

    /** 该组每行卡片的数量 */
    public int cardNumberPerLine = 1;

    /** 卡片列表 */
    public ArrayList<SubTabInfo> cards = new ArrayList<>();

    /** 当前组的Index */
    public int index = 0;

    /**
     * 将卡片加入组中
     *
     * @param card 卡片
     */
    public void addCard(SubTabInfo card) {
        // addCard never stores null, though the public list can still be changed directly.
        if (card != null) {
            cards.add(card);
        }
    }

    /**
     * 获取组内卡片的数量
     */
    public int getCardCount() {
        return cards.size();
    }

    /**
     * 获取卡片组的类型
     */
    public int getCardType() {
        return cardType;
    }

    /**
     * 获取组index值
     */
    public int getIndex() {
        return index;
    }

    public void onEnter() {
        // Cards are notified in list order, and the bounds check in getCard keeps the loop from
        // throwing on a position.
        for (int i = 0; i < getCardCount(); i++) {
            SubTabInfo tabItem = getCard(i);
            if (tabItem != null) {
                tabItem.onEnter();
            }
        }
    }

    public void onExit() {
        for (int i = 0; i < getCardCount(); i++) {
            SubTabInfo tabItem = getCard(i);
            if (tabItem != null) {
                tabItem.onExit();
            }
        }
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append(this.getClass().getName());
        builder.append(" {\n\t");
        builder.append("mCards: ").append(cards);
        builder.append("\n\t");
        builder.append("cardNumberPreLine: ").append(cardNumberPerLine);
        builder.append("\n\t");
        builder.append("cardType: ").append(cardType);
        builder.append("\n}");
        return builder.toString();
    }

    /**
     * 创建卡片对象
     *
     * @return 卡片
     */
    public abstract ViewGroup createView(LayoutInflater inflater, ViewGroup frameLayout);

    /**
     * @param container 卡片组容器
     */
    public abstract boolean bindLayout(ViewGroup container, ViewGroup contianerBackUp);

    /**
     * 是否可加载下一页
     */
    public boolean isLoadable() {
        return false;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * Returns null instead of throwing for a null list, a negative position or one at or past the
     * size. With 2 cards, getCard(2) is null, and callers treat that as an empty slot.
     */
    public SubTabInfo getCard(int position) {
        if (cards != null && position >= 0 && position < cards.size()) {
            return cards.get(position);
        }
        return null;
    }

    /**
     * Every card receives the same cardIndex, not its own position in the group.
     */
    public void setCardIndex(int cardIndex) {
        for (int i = 0; i < getCardCount(); i++) {
            SubTabInfo item = getCard(i);
            if (item != null) {
                item.setCardIndex(cardIndex);
            }
        }
    }

    /**
     * Overrides must call super so that the index field stays current.
     */
    @CallSuper
    public void setIndex(int index) {
        this.index = index;
    }

    public int getCardNumberPerLine() {
        return cardNumberPerLine;
    }

    /**
     * Only the first cardNumberPerLine positions are bound, even when the group holds more cards.
     * With 3 per line and a chunk holding 2 beans, cards 0 and 1 are filled and shown while card 2
     * is set INVISIBLE, so it keeps its space in the row. The method always returns true.
     */
    public boolean bindCards(CardChunk cardChunk, ViewGroup convertView) {
        int lineSize = getCardNumberPerLine();
        // Records the chunk id so that layoutId reflects the latest binding. Each bean gets this
        // id as a string.
        layoutId = cardChunk.chunkId;
        String sourceKey = cardChunk.getSourceKey();
        for (int i = 0; i < lineSize; i++) {
            SubTabInfo card = getCard(i);
            // A missing card at a position is skipped without reading the chunk's bean for it.
            if (card == null) {
                continue;
            }
            CardBean cardItem = cardChunk.getCardAt(i);
            if (cardItem == null) {
                card.getContainer().setVisibility(View.INVISIBLE);
                continue;
            }
            // The bean is stamped before setData, so these values are already set when the card
            // receives it. The group's visible flag becomes the bean's page-selected flag.
            cardItem.setPageSelected(visible);
            cardItem.setLayoutId(String.valueOf(layoutId));
            cardItem.setLayoutName(sourceKey);
            cardItem.setPageUri(cardChunk.getTitle());
            cardItem.setFirstChunk(cardChunk.getFullyLoaded());
            card.setData(cardItem, convertView);
            card.setChunk(cardChunk);
            // The container is set VISIBLE explicitly because an earlier bindCards call may have
            // left it INVISIBLE.
            card.getContainer().setVisibility(View.VISIBLE);
        }

        return true;
    }

    /**
     * 设置卡片的点击事件
     *
     * @param adapterListener 点击事件监听
     */
    public void setCardListener(CardAdapterListener adapterListener) {
        for (int i = 0; i < getCardCount(); i++) {
            SubTabInfo item = getCard(i);
            if (item != null) {
                item.setCardListener(adapterListener);
            }
        }
    }

    /**
     * 设置卡片的交互事件
     *
     * @param listener 点击事件监听
     */
    public void setEventListener(NodeEventListener listener) {
        for (int i = 0; i < getCardCount(); i++) {
            SubTabInfo item = getCard(i);
            if (item != null) {
                item.setEventListener(listener);
            }
        }
    }
}
