/*
 * A RelativeLayout that paints its own background: setBubbleParams stores the leg side and offset
 * and resets the padding, and onDraw rebuilds the body rectangle and leg path from the current
 * size on each draw. The constructor calls setBubbleParams, so the default left leg's padding is
 * in place before the first layout. Leg size and corner radius scale with screen density.
 */
package com.cylerex.smarttoolkit.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Draws a speech bubble behind its children: a rounded body and a triangular leg on one side. The
 * leg sits at the middle of that side, moved along it by the translation in pixels. The padding
 * keeps the children inside the body.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * ARGB colour shared by body and leg; its alpha of 0xF0 is just under fully opaque.
     */
    private static final int BUBBLE_COLOR = 0xF0263238;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path leg = new Path();

    private final RectF body = new RectF();

    private final float legSize;

    private final float radius;

    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;

    private float translation;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: on a density of 2.0, legSize is 16 px and radius 12 px.
        float density = getResources().getDisplayMetrics().density;
        legSize = 8 * density;
        radius = 6 * density;
        paint.setColor(BUBBLE_COLOR);
        // A ViewGroup skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);
        setBubbleParams(orientation, 0);
    }

    public void setBubbleParams(BubbleLegOrientation orientation, float translation) {
        this.orientation = orientation;
        this.translation = translation;
        // The cast binds to radius before the multiply, so a radius of 10.5 px gives side 20, not
        // 21. With density 2.0, side is 24 and legSide 40, so a LEFT leg gives padding 40, 24, 24,
        // 24.
        int side = (int) radius * 2;
        int legSide = side + (int) legSize;
        setPadding(orientation == BubbleLegOrientation.LEFT ? legSide : side,
                orientation == BubbleLegOrientation.TOP ? legSide : side,
                orientation == BubbleLegOrientation.RIGHT ? legSide : side,
                orientation == BubbleLegOrientation.BOTTOM ? legSide : side);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The body leaves a legSize strip free only on the leg's side; its other edges touch the
        // view's bounds.
        body.set(orientation == BubbleLegOrientation.LEFT ? legSize : 0,
                orientation == BubbleLegOrientation.TOP ? legSize : 0,
                w - (orientation == BubbleLegOrientation.RIGHT ? legSize : 0),
                h - (orientation == BubbleLegOrientation.BOTTOM ? legSize : 0));
        canvas.drawRoundRect(body, radius, radius, paint);

        // The leg's base reaches 1 px into the body so no seam shows between them.
        float x = w / 2 + translation;
        // Both coordinates get the same translation, but TOP and BOTTOM use only x and LEFT and
        // RIGHT use only y. Example: height 100, translation -20, LEFT leg with legSize 16 puts
        // the tip at y 30 and the base from 14 to 46.
        float y = h / 2 + translation;
        leg.reset();
        switch (orientation) {
            case TOP:
                leg.moveTo(x - legSize, legSize + 1);
                leg.lineTo(x, 0);
                leg.lineTo(x + legSize, legSize + 1);
                break;
            case BOTTOM:
                leg.moveTo(x - legSize, h - legSize - 1);
                leg.lineTo(x, h);
                leg.lineTo(x + legSize, h - legSize - 1);
                break;
            case LEFT:
                leg.moveTo(legSize + 1, y - legSize);
                leg.lineTo(0, y);
                leg.lineTo(legSize + 1, y + legSize);
                break;
            case RIGHT:
                leg.moveTo(w - legSize - 1, y - legSize);
                leg.lineTo(w, y);
                leg.lineTo(w - legSize - 1, y + legSize);
                break;
        }
        // close() adds the base edge, so the triangle is filled with the same paint as the body.
        leg.close();
        canvas.drawPath(leg, paint);
    }
}
