package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

/**
 * Base of every card shown by a CardGroup. It holds the bean it shows and the chunk it belongs
 * to; entering the visible area stamps the bean's show time and calls onAttachedToWindow, leaving
 * it calls onDetachedFromWindow.
 */
public abstract class SubTabInfo {

    /** The bean currently bound, null until setData runs. */
    public CardBean cardBean;

    /** The chunk whose cards this card shows. */
    public CardChunk chunk;

    /** Adapter position of the row holding this card. */
    public int cardIndex = -1;

    /**
     * The card's root view; getContainer returns it.
     */
    public abstract View getView();

    public View getContainer() {
        return getView();
    }

    public CardBean getCardBean() {
        return cardBean;
    }

    public void bindBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public void setData(CardBean cardBean) {
        bindBean(cardBean);
    }

    /**
     * @param cardBean the bean to show
     * @param parent the list the card row is shown in
     */
    public void setData(CardBean cardBean, ViewGroup parent) {
        setData(cardBean);
    }

    public void setChunk(CardChunk chunk) {
        this.chunk = chunk;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    /**
     * The card came into the visible area: the bean's show time starts here, the exposure duration
     * is measured from it.
     */
    public void onEnter() {
        if (cardBean != null) {
            cardBean.setCardShowTime(System.currentTimeMillis());
        }
        onAttachedToWindow();
    }

    public void onExit() {
        onDetachedFromWindow();
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public void setCardListener(CardAdapterListener listener) {
        setClickListener(listener);
    }

    public void setEventListener(NodeEventListener listener) {
        setNodeEventListener(listener);
    }

    public void setClickListener(CardAdapterListener listener) {
    }

    public void setNodeEventListener(NodeEventListener listener) {
    }

    public void setPosition(int position) {
    }

    /**
     * Status text shown in place of the subtitle; null keeps the subtitle.
     */
    public SpannableString buildStatusSpan(BaseCardBean cardBean) {
        return null;
    }
}
