// Stand-in for the speedometer library (not served): a thin arc in the gauge's colour with a dark
// needle pointing at the speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws only the arc, needle and hub, while the library's SpeedView also draws tick marks and
 * their numbers.
 */
public class SpeedView extends Gauge {

    public SpeedView(Context context) {
        super(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawScale(Canvas canvas, float stroke, float sweep) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke / 2);
        paint.setColor(color);
        canvas.drawArc(arc, 135, 270, false, paint);

        double angle = Math.toRadians(135 + sweep);
        float radius = arc.width() / 2 - stroke;
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(arc.centerX(), arc.centerY(), arc.centerX() + radius * (float) Math.cos(angle),
                arc.centerY() + radius * (float) Math.sin(angle), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(arc.centerX(), arc.centerY(), stroke / 2, paint);
    }
}
