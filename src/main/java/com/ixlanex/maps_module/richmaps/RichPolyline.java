/*
 * Draws a polyline, optionally closed into a ring, onto a Bitmap by projecting each RichPoint's
 * map position to screen pixels and stroking one Canvas line per consecutive pair. doDraw hands
 * off to drawStroke, which walks the points, gives points without a color the shape's stroke
 * color, and calls drawSegment for each pair. drawSegment shifts the projected coordinates into
 * bitmap space and picks either a solid color or a two-color gradient. Stroke styling comes from
 * fields inherited from RichShape, which getDefaultStrokePaint copies into a fresh Paint.
 */
package com.ixlanex.maps_module.richmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;

import com.google.android.gms.maps.Projection;

import java.util.List;

public class RichPolyline extends RichShape {

    RichPolyline(int strokeWidth,
                 List<RichPoint> points,
                 int zIndex,
                 Paint.Cap strokeCap,
                 Paint.Join strokeJoin,
                 PathEffect strokePathEffect,
                 MaskFilter strokeMaskFilter,
                 Shader strokeShader,
                 boolean strokeAntialias,
                 Integer color, boolean closed,
                 boolean linearGradient) {

        super(strokeWidth, points, zIndex, strokeCap, strokeJoin, strokePathEffect, strokeMaskFilter,
                strokeShader, strokeAntialias, color, closed, linearGradient);
    }

    /**
     * The width and height arguments become drawStroke's bitmapWidth and bitmapHeight, while
     * originX and originY arrive there under the parameter names width and height.
     */
    @Override public void doDraw(Bitmap bitmap,
                                 Projection projection,
                                 int width,
                                 int height,
                                 int originX,
                                 int originY) {

        // Draw the stroke
        drawStroke(bitmap, projection, points, width, height, originX, originY);
    }

    /**
     * Draw the line stroke
     */
    protected void drawStroke(Bitmap bitmap,
                              Projection projection,
                              List<RichPoint> points,
                              int bitmapWidth,
                              int bitmapHeight,
                              int width,
                              int height) {

        // firstPoint and lastPoint only ever hold points that have a position; points with a null
        // position are skipped, so the points on either side of them are joined directly.
        RichPoint firstPoint = null;
        RichPoint lastPoint = null;

        Paint paint;

        Canvas c = new Canvas(bitmap);
        boolean first = true;

        paint = getDefaultStrokePaint();

        for (RichPoint point : points) {
            // A new Paint per point keeps the color or gradient set for one segment from carrying
            // into the next. The paint left after the loop is reused for the closing segment,
            // where drawSegment sets its color or shader again.
            paint = getDefaultStrokePaint();
            if (point.getPosition() != null) {

                // Store the first point to join the last one
                if (first) {
                    first = false;
                    firstPoint = point;
                }

                // Set point color to base line color if not defined
                if (point.getColor() == null) {
                    // Writes the stroke color into the point itself, so drawSegment can unbox
                    // getColor() without meeting a null; the change stays on the caller's
                    // RichPoint objects.
                    point.color(strokeColor);
                }

                // Draw the line between consecutive points
                if (lastPoint != null) {
                    drawSegment(c, paint, projection, lastPoint, point, bitmapWidth, bitmapHeight, width, height);
                }
                // Update last point
                lastPoint = point;
            }
        }

        // Join start and end points in case of polygon
        if (closed && firstPoint != null && lastPoint != null) {
            // For a closed shape the last positioned point is joined back to the first; with
            // exactly one positioned point both are the same, giving a zero-length line.
            drawSegment(c, paint, projection, lastPoint, firstPoint, bitmapWidth, bitmapHeight, width, height);
        }
    }

    /**
     * Draws one line from lastPoint to point, either in the start point's color or blended between
     * the two point colors.
     */
    private void drawSegment(Canvas c,
                             Paint paint,
                             Projection projection,
                             RichPoint lastPoint,
                             RichPoint point,
                             int bitmapWidth,
                             int bitmapHeight,
                             int width,
                             int height) {

        // Convert coordinates to bitmap pixels
        Point end = projection.toScreenLocation(point.getPosition());
        Point start = projection.toScreenLocation(lastPoint.getPosition());
        // Example: a projected x of 300, a width (originX) of 200 and a bitmapWidth of 400 give
        // 300 + 100 - 200 = 200 pixels into the bitmap; y is shifted the same way using height and
        // bitmapHeight, with integer division.
        int startX = (start.x + (width / 2)) - (bitmapWidth / 2);
        int startY = (start.y + (height / 2)) - (bitmapHeight / 2);
        int endX = (end.x + (width / 2)) - (bitmapWidth / 2);
        int endY = (end.y + (height / 2)) - (bitmapHeight / 2);

        // The gradient runs along the segment from the start point's color to the end point's
        // color; CLAMP holds the end colors beyond either end.
        if (linearGradient) {
            int[] colors = {
                    lastPoint.getColor(),
                    point.getColor()
            };
            paint.setShader(new LinearGradient(startX, startY, endX, endY,
                    colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(lastPoint.getColor());
        }

        // Override paint with user defined styles
        if (strokeShader != null)
            paint.setShader(strokeShader);

        c.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Builds a fresh stroke-style Paint from the inherited styling fields on every call, so
     * callers can change it without affecting other segments.
     */
    protected Paint getDefaultStrokePaint() {
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(antialias);
        strokePaint.setStrokeCap(strokeCap);
        strokePaint.setStrokeJoin(strokeJoin);
        strokePaint.setPathEffect(pathEffect);
        strokePaint.setMaskFilter(maskFilter);
        return strokePaint;
    }

}
