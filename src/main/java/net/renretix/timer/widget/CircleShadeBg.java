/*
 * Draws a filled circle with a radial gradient from the center color to the edge color, sized to
 * the shorter half of the view. setShadeColors stores the pair and invalidates the view, so the
 * next draw uses it.
 */
package net.renretix.timer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形渐变背景：中心为第一种颜色，边缘为第二种颜色
 */
public final class CircleShadeBg extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerColor;
    private int edgeColor;

    public CircleShadeBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setShadeColors(int center, int edge) {
        centerColor = center;
        edgeColor = edge;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side: a 400x300 view gets radius 150, centered at
        // 200,150.
        float radius = Math.min(cx, cy);
        // Skips drawing before layout, when width or height is 0, because RadialGradient needs a
        // positive radius.
        if (radius <= 0) {
            return;
        }
        paint.setShader(new RadialGradient(cx, cy, radius, centerColor, edgeColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
