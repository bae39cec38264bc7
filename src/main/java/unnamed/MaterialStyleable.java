package unnamed;

/**
 * Attribute indices of the material card view's styleable, from the material library's R.
 */
public final class MaterialStyleable {

    public static final int MaterialCardView_strokeColor =
            com.google.android.material.R.styleable.MaterialCardView_strokeColor;

    public static final int MaterialCardView_strokeWidth =
            com.google.android.material.R.styleable.MaterialCardView_strokeWidth;

    private MaterialStyleable() {
    }
}
