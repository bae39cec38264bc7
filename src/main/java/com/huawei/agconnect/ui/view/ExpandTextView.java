/*
 * Collapsible text block that inflates expand_text_layout, holding a MultiLineTextView and an
 * arrow icon. The text view's content-changed listener decides whether the arrow is shown at all,
 * while isExpanded decides whether it points up or down. changeMultitextState flips the state and
 * tells the text view to switch content, and setData reapplies the current state.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.connect.R;

public class ExpandTextView extends FrameLayout {
    public boolean isExpanded = false;

    public MultiLineTextView textView;

    public ImageView arrow;

    public ExpandTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.expand_text_layout, this, true);
        textView = (MultiLineTextView) findViewById(R.id.expand_text);
        arrow = (ImageView) findViewById(R.id.expand_arrow);
        // The listener's flag alone controls the arrow's visibility; true shows it and false
        // removes it from the layout.
        textView.setOnContentChangedListener(b -> {
            if (b) {
                arrow.setVisibility(VISIBLE);
            } else {
                arrow.setVisibility(GONE);
            }
        });
    }

    private void setArrowDown() {
        arrow.setImageResource(R.drawable.ic_public_arrow_down_900);
    }

    private void setArrowUp() {
        arrow.setImageResource(R.drawable.ic_public_arrow_up_900);
    }

    /**
     * The flag and the arrow icon are updated before switchContent, so the icon matches the state
     * the text moves into.
     */
    public void changeMultitextState() {
        if (isExpanded) {
            isExpanded = false;
            setArrowDown();
        } else {
            isExpanded = true;
            setArrowUp();
        }
        textView.switchContent();
    }

    /**
     * The content argument is used only while the text view has no content yet; later calls re-set
     * the stored text. When the block is collapsed and simple content exists, that simple text is
     * re-set instead, and content is not used.
     */
    public void setData(String content) {
        if (isExpanded) {
            setArrowUp();
        } else {
            setArrowDown();
        }
        if (textView.getSimpleContent() != null && !isExpanded) {
            textView.setSimpleContent(textView.getSimpleContent());
        } else {
            if (textView.getContent() == null) {
                textView.setContent(content);
            } else {
                textView.setContent(textView.getContent());
            }
        }
    }
}
