// Stand-in for the BookLoading library (not served): a brown square that turns while loading.
package com.victor.loading.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class BookLoading extends View {

    public BookLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF6D4C41);
    }

    /**
     * Spins the view each second, where the library animates a book.
     */
    public void start() {
        RotateAnimation turn = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        startAnimation(turn);
    }
}
