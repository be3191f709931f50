/*
 * Wraps an arbitrary Path with its cached bounding box, and draws a bitmap stretched over that box
 * but clipped to the path's outline.
 */
package com.belvalor.gesturelockscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class ClipShape {
    private RectF bounds;
    private Path path;
    /**
     * Radius of the resize handle that WindowView draws and hit-tests at the bounds' bottom-right.
     */
    public float radius = 20;

    public ClipShape() {
        path = new Path();
    }

    public Path getPath() {
        return path;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Needs bounds from setPath or updateBounds first. The null source rect scales the whole
     * bitmap into bounds, and save/restore keep the clip from affecting later draws on the canvas.
     */
    public void drawClipped(Canvas canvas, Bitmap pic) {
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(pic, null, bounds, null);
        canvas.restore();
    }

    public void setPath(Path path) {
        this.path = path;
        bounds = new RectF();
        this.path.computeBounds(bounds, true);
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Call after editing the object returned by getPath in place, since bounds is recomputed only
     * here and in setPath.
     */
    public void updateBounds() {
        bounds = new RectF();
        path.computeBounds(bounds, true);
    }
}
