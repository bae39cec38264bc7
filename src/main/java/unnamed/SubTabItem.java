/*
 * Describes one tab of an HwSubTabWidget: its label, an optional FragmentTransactionListener and
 * an arbitrary tag, plus a position and an id that start at -1. The listener and tag setters
 * return this, so calls can be chained. select passes the item to the owning widget.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

public class SubTabItem {

    public HwSubTabWidget tabWidget;

    /**
     * -1 until setPosition assigns a position.
     */
    public int position = -1;

    /**
     * Nothing in this class assigns the id, so getId returns -1 unless the field is set directly.
     */
    public int id = -1;

    public CharSequence text;

    public FragmentTransactionListener listener;

    public Object tag;

    /**
     * The shorter constructors chain to the four-argument one, defaulting listener and tag to
     * null.
     */
    public SubTabItem(@NonNull HwSubTabWidget tabWidget, CharSequence text) {
        this(tabWidget, text, null);
    }

    public SubTabItem(@NonNull HwSubTabWidget tabWidget, CharSequence text, FragmentTransactionListener listener) {
        this(tabWidget, text, listener, null);
    }

    public SubTabItem(@NonNull HwSubTabWidget tabWidget, CharSequence text, FragmentTransactionListener listener, Object tag) {
        this.tabWidget = tabWidget;
        this.text = text;
        this.listener = listener;
        this.tag = tag;
    }

    public SubTabItem setListener(FragmentTransactionListener listener) {
        this.listener = listener;
        return this;
    }

    public FragmentTransactionListener getListener() {
        return listener;
    }

    public SubTabItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public Object getTag() {
        return tag;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Depends on tabWidget being non-null, as the constructors require, and makes its two widget
     * calls in this order.
     */
    public void select() {
        tabWidget.e(this);
        tabWidget.f(this);
    }
}
