// Stand-in for the speedometer library (not served): a thick ring, pale in the gauge's colour and
// filled in full colour up to the speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class AwesomeSpeedometer extends Gauge {

    public AwesomeSpeedometer(Context context) {
        super(context);
    }

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawScale(Canvas canvas, float stroke, float sweep) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke * 2);
        paint.setColor(color);
        paint.setAlpha(70);
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setAlpha(255);
        canvas.drawArc(arc, 135, sweep, false, paint);
    }
}
