/*
 * Pairs an int index with a float weight as an immutable value whose equality and hash both depend
 * on the two fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class IndexWeight {
    public final int index;
    public final float weight;

    public IndexWeight(int index, float weight) {
        this.index = index;
        this.weight = weight;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IndexWeight.class != obj.getClass()) {
            return false;
        }
        IndexWeight indexWeight = (IndexWeight) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the bit-based hash below.
        return this.index == indexWeight.index && Float.compare(indexWeight.weight, this.weight) == 0;
    }

    @Override
    public int hashCode() {
        // For example, index 0 with weight 0.0f hashes to (0 + 527) * 31 + 0 = 16337.
        return ((this.index + 527) * 31) + Float.floatToIntBits(this.weight);
    }
}
