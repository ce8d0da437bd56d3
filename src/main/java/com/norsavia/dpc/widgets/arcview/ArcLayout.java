/*
 * Configures an arc-shaped clip for a ClipPathLayout from XML attributes and keeps the arc
 * settings as public fields. The constructor reads the attributes before installing an
 * ArcClipPathCreator that is handed this view. Each setter stores its value and then calls
 * refreshClipPath so the clip is rebuilt.
 */
package com.norsavia.dpc.widgets.arcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import files.FileUtils;

import shapeview.ArcClipPathCreator;

import shapeview.ClipPathLayout;

public class ArcLayout extends ClipPathLayout {

    /**
     * These are the defaults used when no attributes are given or an attribute is missing: arc
     * height 0 pixels, position 2, direction 1.
     */
    public int arcHeight = 0;
    public int arcPosition = 2;
    public int cropDirection = 1;

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // specific attrs init; indexes refer to FileUtils.arcLayoutAttrs
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, FileUtils.arcLayoutAttrs);
            // getDimensionPixelSize converts a dimension such as 24dp to whole pixels for the
            // current screen density.
            arcHeight = a.getDimensionPixelSize(1, arcHeight);
            arcPosition = a.getInteger(2, arcPosition);
            cropDirection = a.getInteger(0, cropDirection);
            a.recycle();
        }
        // set default path creator for this view
        super.setClipPathCreator(new ArcClipPathCreator(this));
    }

    public int getArcHeight() {
        return arcHeight;
    }

    public int getArcPosition() {
        return arcPosition;
    }

    public int getCropDirection() {
        return cropDirection;
    }

    public void setArcHeight(int arcHeight) {
        this.arcHeight = arcHeight;
        refreshClipPath();
    }

    public void setArcPosition(int arcPosition) {
        this.arcPosition = arcPosition;
        refreshClipPath();
    }

    public void setCropDirection(int cropDirection) {
        this.cropDirection = cropDirection;
        refreshClipPath();
    }
}
