/*
 * Lets callers build a shape from lines and elliptical arcs in local coordinates and add it later
 * to a Path under any matrix. Each call records a segment and moves currentX and currentY to its
 * end point, while moveTo starts over by clearing the list. appendTo replays the segments in
 * order, and each one maps the path into local space, adds itself, then maps it back.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Records line and arc segments and replays them onto a {@link Path}.
 */
public class PathBuilder {
    public final List<PathSegment> segments;

    public float startY;

    public float startX;

    public float currentY;

    public float currentX;

    public PathBuilder() {
        this.segments = new ArrayList<>();
        // Starts at the origin with no segments.
        moveTo(0, 0);
    }

    public void lineTo(float x, float y) {
        LineSegment lineSeg = new LineSegment();
        LineSegment.setX(lineSeg, x);
        LineSegment.setY(lineSeg, y);
        this.segments.add(lineSeg);
        this.currentX = x;
        this.currentY = y;
    }

    public void moveTo(float x, float y) {
        this.startX = x;
        this.startY = y;
        this.currentX = x;
        this.currentY = y;
        // No move segment is recorded, so appendTo continues from whatever last point the target
        // Path already has.
        this.segments.clear();
    }

    public void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {

        ArcSegment arcSegment = new ArcSegment(left, top, right, bottom);
        arcSegment.startAngle = startAngle;
        arcSegment.sweepAngle = sweepAngle;

        this.segments.add(arcSegment);

        float endAngle = startAngle + sweepAngle;
        // End point on the ellipse inscribed in the bounds: bounds 0,0,100,50 with start 0 and
        // sweep 90 give end angle 90, center 50,25 and radii 50 and 25, so the current point
        // becomes 50,50.
        this.currentX = (left + right) * 0.5f + ((right - left) / 2.0f) * (float) Math.cos(Math.toRadians(endAngle));
        this.currentY = (top + bottom) * 0.5f + ((bottom - top) / 2.0f) * (float) Math.sin(Math.toRadians(endAngle));
    }

    public void appendTo(Matrix matrix, Path path) {
        int segSize = this.segments.size();
        for (int i = 0; i < segSize; i++) {
            this.segments.get(i).apply(matrix, path);
        }
    }

    public static abstract class PathSegment {
        /**
         * Per-segment scratch matrix that receives the inverse during apply, so a replay allocates
         * nothing.
         */
        public final Matrix matrix = new Matrix();

        public abstract void apply(Matrix matrix, Path path);
    }

    public static class ArcSegment extends PathSegment {
        /**
         * One rectangle shared by every ArcSegment, refilled just before each arcTo call.
         */
        public static final RectF bounds = new RectF();

        public float left;

        public float top;

        public float right;

        public float bottom;

        public float sweepAngle;

        public float startAngle;

        public ArcSegment(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void apply(Matrix matrix, Path path) {
            Matrix matrix2 = this.matrix;
            // Transforming by the inverse and then by the matrix leaves earlier contours in place
            // while the new part lands in the matrix's space. If the matrix is singular, invert
            // returns false and the scratch keeps its previous value.
            matrix.invert(matrix2);
            path.transform(matrix2);
            bounds.set(this.left, this.top, this.right, this.bottom);
            // With forceMoveTo false, Path.arcTo joins the previous point to the arc's start with
            // a line.
            path.arcTo(bounds, this.startAngle, this.sweepAngle, false);
            path.transform(matrix);
        }
    }

    public static class LineSegment extends PathSegment {
        public float x;

        public float y;

        @Override
        public void apply(Matrix matrix, Path path) {
            Matrix matrix2 = this.matrix;
            matrix.invert(matrix2);
            path.transform(matrix2);
            path.lineTo(this.x, this.y);
            path.transform(matrix);
        }

        public static float setX(LineSegment segment, float x) {
            segment.x = x;
            return x;
        }

        public static float setY(LineSegment segment, float y) {
            segment.y = y;
            return y;
        }
    }
}
