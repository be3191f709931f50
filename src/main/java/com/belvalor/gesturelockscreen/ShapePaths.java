/*
 * Builds closed android.graphics.Path outlines that fit inside a given Rect, for use as drawable
 * or clip shapes. createShape maps an integer code to one of six builders: square, circle, oval,
 * triangle, diamond or a curved two-lobed outline. Each builder reads only the rect's edges and
 * centre, so the returned path is in the same coordinates as the rect passed in.
 */
package com.belvalor.gesturelockscreen;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class
ShapePaths {

    /**
     * Codes 1 to 6 each select one builder; the numbering does not follow the order of the cases.
     */
    public static final Path createShape(
            int shape, Rect scaledRect){

        switch (shape){
            case 6: return createSquarePath(scaledRect);
            case 2: return createCirclePath(scaledRect);
            case 4: return createOvalPath(scaledRect);
            case 5: return createTrianglePath(scaledRect);
            case 3: return createDiamondPath(scaledRect);
            case 1: return createCurvedShapePath(scaledRect);
            // Any other code returns null, so callers must check the result before drawing with
            // it.
            default: return null;
        }
    }

    /**
     * The four vertices are the midpoints of the rect's edges, so a 100 x 60 rect gives a diamond
     * 100 wide and 60 tall.
     */
    public static final Path createDiamondPath(Rect scaledRect){
        Path diamond = new Path();
        diamond.moveTo(scaledRect.left,
                scaledRect.centerY());

        diamond.lineTo(scaledRect.centerX(), scaledRect.top);

        diamond.lineTo(scaledRect.right,
                scaledRect.centerY());

        diamond.lineTo(scaledRect.centerX(),
                scaledRect.bottom);

        diamond.lineTo(scaledRect.left,
                scaledRect.centerY());

        diamond.close();
        return diamond;
    }

    public static final  Path createCirclePath(Rect mBounds){
        int r = 0;
        // The radius is half the shorter side, so the circle always fits; for 200 x 100 bounds r
        // is 50, and integer division makes a 101-pixel side give 50 as well.
        if (mBounds.width() < mBounds.height()){
            r = mBounds.width() / 2;
        }else {
            r = mBounds.height() / 2;
        }
        Path p = new Path();
        p.moveTo(mBounds.centerX(), mBounds.centerY());
        p.addCircle(mBounds.centerX(), mBounds.centerY(), r,
                Path.Direction.CW);
        p.close();
        return p;
    }

    public static final  Path createOvalPath(Rect mBounds){
        Path path = new Path();
        // The oval fills the whole rect, so it is a circle only when the bounds are square.
        path.addOval(new RectF(mBounds), Path.Direction.CW);
        path.close();
        return path;
    }

    /**
     * Apex at the top centre, base along the bottom edge.
     */
    public static final Path createTrianglePath(Rect mBounds){
        Path path = new Path();
        path.moveTo(mBounds.centerX(), mBounds.top);
        path.lineTo(mBounds.right, mBounds.bottom);
        path.lineTo(mBounds.left, mBounds.bottom);
        path.lineTo(mBounds.centerX(), mBounds.top);
        path.close();
        return path;
    }

    private static Path createSquarePath(Rect mBounds){
        Path path = new Path();
        // Covers the full bounds, so non-square bounds give a rectangle.
        path.addRect(new RectF(mBounds), Path.Direction.CW);
        path.close();
        return path;
    }

    // Control points are laid out on a 130 x 120 grid and scaled to the given bounds.
    // Each point is named after its grid coordinate.
    public static final Path createCurvedShapePath(Rect scaledRect){
        float gridWidth = 130f;
        float gridHeight = 120f;

        // Float division keeps fractions; a 260 x 240 rect gives factors 2 and 2, so x65 becomes
        // 130 before the left offset is added.
        float widthScaleFactor = scaledRect.width() / gridWidth;
        float heightScaleFactor = scaledRect.height() / gridHeight;

        float x65 = 65f * widthScaleFactor;
        float y20 = 20f * heightScaleFactor;
        float y17 = 17f * heightScaleFactor;
        float x60 = 60f * widthScaleFactor;
        float y5 = 5f * heightScaleFactor;
        float x45 = 45f * widthScaleFactor;
        float x0 = 0f * widthScaleFactor;
        float y42_5 = 42.5f * heightScaleFactor;
        float y80 = 80f * heightScaleFactor;
        float x20 = 20f * widthScaleFactor;
        float y102 = 102f * heightScaleFactor;
        float x110 = 110f * widthScaleFactor;
        float y120 = 120f * heightScaleFactor;
        float x130 = 130f * widthScaleFactor;
        float x90 = 90f * widthScaleFactor;
        float x75 = 75f * widthScaleFactor;


        Path path = new Path();
        // The start is the dip at grid point (65, 20) between the two upper lobes, where the path
        // also ends.
        path.moveTo(x65 + scaledRect.left, y20 + scaledRect.top);
        // These points sit 5 grid units below the top; with a 260 x 240 rect that is 10 pixels.
        path.cubicTo(x65 + scaledRect.left, y17 + scaledRect.top, x60 + scaledRect.left, y5 + scaledRect.top, x45 + scaledRect.left, y5 + scaledRect.top);

        path.cubicTo(x0 + scaledRect.left,
                y5 + scaledRect.top, x0 + scaledRect.left, y42_5 + scaledRect.top,
                x0 + scaledRect.left, y42_5 + scaledRect.top);

        // Sweeps down the left side to the bottom point at grid (65, 120), the lowest point of the
        // shape.
        path.cubicTo(x0 + scaledRect.left,
                y80 + scaledRect.top, x20 + scaledRect.left,
                y102 + scaledRect.top, x65  + scaledRect.left, y120 + scaledRect.top);

        // Mirrors the left side, rising to grid (130, 42.5) on the right edge.
        path.cubicTo(x110 + scaledRect.left,
                y102 + scaledRect.top, x130 + scaledRect.left,
                y80 + scaledRect.top, x130 + scaledRect.left, y42_5 + scaledRect.top);

        path.cubicTo(x130 + scaledRect.left,
                y42_5 + scaledRect.top, x130 + scaledRect.left,
                y5 + scaledRect.top, x90 + scaledRect.left, y5 + scaledRect.top);

        // Closes the right lobe back into the starting dip so the outline meets itself before
        // close().
        path.cubicTo(x75 + scaledRect.left,
                y5 + scaledRect.top,
                x65  + scaledRect.left, y17 + scaledRect.top, x65  + scaledRect.left,
                y20 + scaledRect.top);

        path.close();

        return path;
    }
}
