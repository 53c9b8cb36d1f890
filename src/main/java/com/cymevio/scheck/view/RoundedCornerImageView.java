/*
 * Each draw clips the canvas to a rounded rectangle the size of the view before ImageView paints
 * the picture. The path and rect are reused, so drawing allocates nothing new.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners (the action bar's right image).
 */
public class RoundedCornerImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 6 dp radius, for example 12 pixels at density 2.
        float radius = 6 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Only what ImageView's onDraw paints is clipped. The background is drawn before onDraw
        // and keeps square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
