// Stand-in for the speedometer library (not served): what its two gauges share. A gauge takes its
// colour from android:color in a layout, or setColor, and shows the speed it was last given on a
// 270-degree scale whose end grows by tens to hold it.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public abstract class Gauge extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF arc = new RectF();
    protected int color;
    private float speed, maxSpeed = 100;
    private String unit = "Mbps";

    public Gauge(Context context) {
        this(context, null);
    }

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        color = a.getColor(0, Color.BLUE);
        a.recycle();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void speedTo(float speed) {
        this.speed = speed;
        while (speed > maxSpeed) {
            maxSpeed *= 10;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        arc.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        drawScale(canvas, stroke, 270 * speed / maxSpeed);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 9);
        canvas.drawText(String.format(Locale.US, "%.1f %s", speed, unit),
                arc.centerX(), arc.centerY() + size / 4, paint);
    }

    /** Draws the scale in arc, filled for sweep degrees from its start at 135 degrees. */
    protected abstract void drawScale(Canvas canvas, float stroke, float sweep);
}
