/*
 * Models a four-cornered outline whose corners can be hit-tested and moved. setCorners stores four
 * PointF references and builds a closed Path plus its bounding box. findTouchedCorner picks the
 * corner under a touch, and updateBounds rebuilds the path after a corner is moved in place.
 * drawClipped stretches a bitmap over the bounding box and clips it to the outline. setCorners
 * must run before findTouchedCorner, updateBounds or drawClipped, since they read the corners or
 * bounds.
 */
package com.belvalor.gesturelockscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class QuadrilateralShape {
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomLeft;
    public PointF bottomRight;

    private RectF bounds;
    private Path path;
    public float touchRadius = 20;

    public QuadrilateralShape() {
        path = new Path();
    }

    public Path getPath() {
        return path;
    }

    // Returns the corner lying within touchRadius of the event, or null
    public PointF findTouchedCorner(MotionEvent event) {
        // Hit areas are squares of side 2 × touchRadius with inclusive edges, tested in the order
        // topLeft, topRight, bottomRight, bottomLeft, so where boxes overlap the earlier corner
        // wins. Example with touchRadius 20 and topLeft at (100,100): a touch at (115,90) falls
        // within 80..120 on both axes and returns topLeft. A touch at (119,119) also counts,
        // although it is about 27 px away diagonally.
        if (event.getX() >= topLeft.x - touchRadius &&
                event.getX() <= topLeft.x + touchRadius &&
                event.getY() >= topLeft.y - touchRadius &&
                event.getY() <= topLeft.y + touchRadius) {
            return topLeft;
        }
        if (event.getX() >= topRight.x - touchRadius &&
                event.getX() <= topRight.x + touchRadius &&
                event.getY() >= topRight.y - touchRadius &&
                event.getY() <= topRight.y + touchRadius) {
            return topRight;
        }
        // Written as the negation of an out-of-range test, which accepts exactly the same
        // inclusive box as the two checks above.
        if (!(event.getX() < bottomRight.x - touchRadius ||
                event.getX() > bottomRight.x + touchRadius ||
                event.getY() < bottomRight.y - touchRadius ||
                event.getY() > bottomRight.y + touchRadius)) {
            return bottomRight;
        }
        if (!(event.getX() < bottomLeft.x - touchRadius ||
                event.getX() > bottomLeft.x + touchRadius ||
                event.getY() < bottomLeft.y - touchRadius ||
                event.getY() > bottomLeft.y + touchRadius)) {
            return bottomLeft;
        }
        return null;
    }

    public void setTouchRadius(float radius) {
        this.touchRadius = radius;
    }

    public void drawClipped(Canvas canvas, Bitmap pic) {
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(pic, null, bounds, null);
        canvas.restore();
    }

    /**
     * Parameters run clockwise (top-left, top-right, bottom-right, bottom-left), unlike the field
     * order. The PointF objects are stored, not copied, so moving one later changes the shape once
     * updateBounds runs.
     */
    public void setCorners(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;


        // Clears the previous outline so the path holds only this quadrilateral.
        path.reset();
        path.moveTo(this.topLeft.x, this.topLeft.y);
        path.lineTo(this.topRight.x, this.topRight.y);
        path.lineTo(this.bottomRight.x, this.bottomRight.y);
        path.lineTo(this.bottomLeft.x, this.bottomLeft.y);
        // Returns to the start point, closing the outline explicitly before the bounds are
        // measured.
        path.lineTo(this.topLeft.x, this.topLeft.y);

        bounds = new RectF();
        path.computeBounds(bounds, true);
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Rebuilds the path from the current corner fields. Needed after moving a corner returned by
     * findTouchedCorner: that PointF is the shape's own object, and the path does not follow it on
     * its own.
     */
    public void updateBounds() {
        path.reset();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomRight.x, bottomRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        path.lineTo(topLeft.x, topLeft.y);

        bounds = new RectF();
        path.computeBounds(bounds, true);
    }


}
