package unnamed;

/**
 * A view that can be expanded and collapsed, whose state {@link ExpandableHelper} saves and
 * restores: the material library's expandable widget.
 */
public interface ExpandableView extends com.google.android.material.expandable.ExpandableWidget {
}
