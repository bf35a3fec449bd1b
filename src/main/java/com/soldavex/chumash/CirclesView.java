/*
 * Draws a horizontal row of equal circles centered in the view, painting one selected circle in a
 * second color. Positions are recomputed from the view size on each draw, and the selected number
 * counts from the right in RTL mode and from the left in LTR mode. The setters for count, colors,
 * selection and radius each trigger a redraw.
 */
package com.soldavex.chumash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CirclesView extends View {
    private Paint paint;
    /**
     * circleSelectedNum is a 0-based position counted in the draw direction; a value outside 0 to
     * numOfCircles - 1 leaves every circle in the normal color.
     */
    private int circlesColor, circlesSelectedColor, numOfCircles, circleSelectedNum;
    private float circlesRadius;
    /**
     * Gap in pixels between neighbouring circles.
     */
    private static final int CIRCLE_MARGIN = 4;
    private DrawDirection dd;

    public enum DrawDirection {RTL, LTR};

    public CirclesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclesView(Context context) {
        super(context);
        init();
    }

    protected void init() {
        paint = new Paint();
        numOfCircles = 0;
        circleSelectedNum = 0;
        circlesColor = Color.BLACK;
        circlesSelectedColor = Color.BLUE;
        circlesRadius = 10;
        dd = DrawDirection.RTL;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();
        int circleSelectedIndex;
        if(dd == DrawDirection.RTL){
            // Indexes grow left to right, so in RTL with 3 circles, selected number 0 maps to
            // index 2, the rightmost circle.
            circleSelectedIndex = numOfCircles - circleSelectedNum -1;
        } else {
            circleSelectedIndex = circleSelectedNum;
        }

        // Start x, for example w = 200, 3 circles, radius 10: 100 - 4 * 24 / 2 = 52. Each center is
        // 2r + 4 = 24 px after the previous one, which gives 76, 100 and 124.
        float lastX = w / 2 - (numOfCircles + 1) * (circlesRadius * 2 + CIRCLE_MARGIN) / 2;
        for (int i = 0; i < numOfCircles; i++) {
            // Each center is one diameter plus the margin after the previous one, so the first
            // center is lastX plus one step, not lastX itself.
            float newX = lastX + CIRCLE_MARGIN + (circlesRadius * 2);
            if (i == circleSelectedIndex) {
                paint.setColor(circlesSelectedColor);
            } else {
                paint.setColor(circlesColor);
            }
            canvas.drawCircle(newX, h / 2, circlesRadius, paint);
            lastX = newX;
        }
    }

    public void setDrawDirection(DrawDirection dd){
        // Unlike the other setters this does not invalidate, so the change shows at the next
        // redraw.
        this.dd = dd;
    }

    public DrawDirection getDrawDirection(){
        return dd;
    }

    public int getNumOfCircles() {
        return numOfCircles;
    }

    public void setNumOfCircles(int numOfCircles) {
        this.numOfCircles = numOfCircles;
        invalidate();
    }

    public int getCirclesColor() {
        return circlesColor;
    }

    public void setCirclesColor(int circlesColor) {
        this.circlesColor = circlesColor;
        invalidate();
    }

    public int getCirclesSelectedColor() {
        return circlesSelectedColor;
    }

    public void setCirclesSelectedColor(int circlesSelectedColor) {
        this.circlesSelectedColor = circlesSelectedColor;
        invalidate();
    }

    public int getCircleSelectedNum() {
        return circleSelectedNum;
    }

    public void setCircleSelectedNum(int circleSelectedNum) {
        this.circleSelectedNum = circleSelectedNum;
        invalidate();
    }

    public float getCirclesRadius() {
        return circlesRadius;
    }

    public void setCirclesRadius(float circlesRadius) {
        this.circlesRadius = circlesRadius;
        invalidate();
    }
}
