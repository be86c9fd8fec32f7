package com.edmodo.cropper.util;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

/**
 * Static hit-test helpers for crop-window touches, plus a cached table that maps Handle ordinals to
 * case numbers 1 to 9.
 */
public final class HandleUtil {

    // Lazily built table mapping each handle's ordinal to a case index
    private static int[] caseTable;

    public static boolean focusCenter(){
        return !CropOverlayView.showGuidelines();
    }

    /**
     * Determines if the input coordinate is close to the given x,y position.
     *
     * @param x1                x-coordinate of the original corner position
     * @param y1                y-coordinate of the original corner position
     * @param x2                x-coordinate of the target position
     * @param y2                y-coordinate of the target position
     * @param targetRadius      tolerance allowed for considering the input
     *                          coordinates "close to" the given coordinates.
     * @return true if the input coordinates are close to the given coordinates;
     *         false otherwise.
     */
    public static boolean isInCornerTargetZone(float x1, float y1, float x2, float y2,
                                       float targetRadius) {
        // The tolerance is a square, not a circle, and both bounds are inclusive. With radius 10,
        // a touch 10 away on each axis still counts, even though its true distance is about 14.1.
        return (Math.abs(x1 - x2) <= targetRadius)
                && (Math.abs(y1 - y2) <= targetRadius);
    }

    /**
     * Determines if the input coordinate is close to a horizontal edge.
     *
     * @param x1                x-coordinate of the nearby position
     * @param y1                y-coordinate of the nearby position
     * @param x2Low             x-coordinate of the low end of the edge
     * @param x2High            x-coordinate of the high end of the edge
     * @param y2                y-coordinate of the edge
     * @param targetRadius      tolerance allowed for considering the input
     *                          coordinates "close to" the given coordinates.
     * @return true if the input coordinates are close to the given coordinates;
     *         false otherwise.
     */
    public static boolean isInHorizontalTargetZone(float x1, float y1, float x2Low, float x2High, float y2, float targetRadius) {

        // The x range is strict, so a touch exactly at x2Low or x2High misses. The y tolerance is
        // inclusive.
        return x1 > x2Low && x1 < x2High && Math.abs(y1 - y2) <= targetRadius;
    }

    /**
     * Determines if the input coordinate is close to a vertical edge.
     *
     * @param x1                x-coordinate of the nearby position
     * @param y1                y-coordinate of the nearby position
     * @param x2                x-coordinate of the edge
     * @param y2Low             y-coordinate of the low end of the edge
     * @param y2High            y-coordinate of the high end of the edge
     * @param targetRadius      tolerance allowed for considering the input
     *                          coordinates "close to" the given coordinates.
     * @return true if the input coordinates are close to the given coordinates;
     *         false otherwise.
     */
    public static boolean isInVerticalTargetZone(float x1, float y1, float x2, float y2Low, float y2High, float targetRadius) {

        // Mirror of the horizontal test. The x tolerance is inclusive and the y range is strict,
        // so the edge's end points themselves never match.
        return Math.abs(x1 - x2) <= targetRadius && y1 > y2Low && y1 < y2High;
    }

    /**
     * Built once on first call, then reused. A slot stays 0 when its constant is missing at run
     * time, so 0 means no case.
     */
    public static int[] handleCaseTable() {
        int[] table = HandleUtil.caseTable;
        if (table == null) {
            // Sized from values() so every ordinal present at run time is a valid index.
            table = new int[Handle.values().length];
            // Each constant gets its own try, so one missing constant does not stop the rest from
            // being filled.
            try {
                table[Handle.BOTTOM.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.BOTTOM_LEFT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.BOTTOM_RIGHT.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.CENTER.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.LEFT.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.RIGHT.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.TOP.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.TOP_LEFT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            try {
                table[Handle.TOP_RIGHT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                // constant absent, leave slot at 0
            }
            // Stored only after every slot is filled, so a cached table is never partly built.
            HandleUtil.caseTable = table;
        }
        return table;
    }

    /**
     * Determines if the input coordinate is inside of the given x,y position.
     *
     * @param x1       x-coordinate of the nearby position
     * @param y1       y-coordinate of the nearby position
     * @param x2Left   x-coordinate of the left coordinate of the target range
     * @param y2Top    y-coordinate of the top coordinate of the target range
     * @param x2Right   x-coordinate of the right coordinate of the target range
     * @param y2Bottom   y-coordinate of the bottom coordinate of the target range
     * @return true if the input coordinates are inside of the given coordinates;
     *         false otherwise.
     */
    public static boolean isInCenterTargetZone(float x1, float y1, float x2Left, float y2Top, float x2Right, float y2Bottom) {
        // All four comparisons are strict, so a point lying exactly on the rectangle's border
        // counts as outside.
        return (x1 > x2Left && x1 < x2Right && y1 > y2Top && y1<y2Bottom);

    }
}
