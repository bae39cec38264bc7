/*
 * Interpolates matrices for animators, moving each of the nine values linearly from start to end.
 * One result Matrix is reused and returned on every call, so callers must copy it before the next
 * evaluation. For example, at fraction 0.5 a start value 0 and end value 4 give 2.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] endValues = new float[9];
    public final Matrix resultMatrix = new Matrix();
    public final float[] startValues = new float[9];

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(this.startValues);
        endValue.getValues(this.endValues);
        for (int i = 0; i < 9; i++) {
            float[] end = this.endValues;
            float endComponent = end[i];
            float[] start = this.startValues;
            // Overwrites endValues in place; each slot is read before it is written, so this is
            // safe.
            end[i] = start[i] + (fraction * (endComponent - start[i]));
        }
        this.resultMatrix.setValues(this.endValues);
        return this.resultMatrix;
    }
}
