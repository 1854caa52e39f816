package com.ixlanex.maps_module.richmaps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape drawn over the map into a bitmap: its points and stroke style. Subclasses draw it.
 */
public abstract class RichShape {

    protected final List<RichPoint> points;
    protected final int strokeWidth;
    protected final int strokeColor;
    protected final Paint.Cap strokeCap;
    protected final Paint.Join strokeJoin;
    protected final PathEffect pathEffect;
    protected final MaskFilter maskFilter;
    protected final Shader strokeShader;
    protected final boolean antialias;
    protected final boolean closed;
    protected final boolean linearGradient;

    /**
     * A null colour draws black; a null list gives a shape with no points.
     */
    RichShape(int strokeWidth,
              List<RichPoint> points,
              int zIndex,
              Paint.Cap strokeCap,
              Paint.Join strokeJoin,
              PathEffect pathEffect,
              MaskFilter maskFilter,
              Shader strokeShader,
              boolean antialias,
              Integer color, boolean closed,
              boolean linearGradient) {
        this.strokeWidth = strokeWidth;
        this.points = points != null ? points : new ArrayList<>();
        this.strokeCap = strokeCap;
        this.strokeJoin = strokeJoin;
        this.pathEffect = pathEffect;
        this.maskFilter = maskFilter;
        this.strokeShader = strokeShader;
        this.antialias = antialias;
        this.strokeColor = color != null ? color : Color.BLACK;
        this.closed = closed;
        this.linearGradient = linearGradient;
    }

    /**
     * Draws the shape into the bitmap, which covers width x height pixels of the map whose
     * top-left corner lies at originX, originY in screen pixels.
     */
    public abstract void doDraw(Bitmap bitmap, Projection projection, int width, int height, int originX, int originY);
}
