/*
 * Draws the view's drawable clipped to a circle or a rounded rectangle, filling the shape with a
 * BitmapShader built from the image. The constructor reads styleable index 0 as the corner radius
 * (default 10 dp in pixels) and index 1 as the shape type (default 0). For type 0, onMeasure
 * stores the shorter measured side and half of it for the circle. For type 1, onSizeChanged stores
 * the full-view rectangle. onDraw rebuilds the shader on every frame through updateShader before
 * drawing the matching shape.
 */
package com.privoro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.privoro.R;

public class HeadImageView extends ImageView {
    private BitmapShader shader;
    private RectF bounds;
    private int cornerRadius;
    private int shapeType;
    private int size;
    private int radius;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // Attributes are read by index: 0 is the corner radius and 1 is the shape type. The 10 dp
        // default becomes pixels through the display density, so it is 30 px at density 3.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        cornerRadius = a.getDimensionPixelSize(
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));
        shapeType = a.getInt(1, 0);
        a.recycle();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float translateX = 1.0F;
        float translateY = 1.0F;
        // For a circle, the shorter bitmap side is scaled to the view's size: a 400x300 bitmap in
        // a 150 px view gives 150 / 300 = 0.5. For a rounded rectangle, the larger of the two
        // ratios lets the image cover both dimensions: a 100x100 bitmap in a 200x100 view gives
        // max(2, 1) = 2.
        if (shapeType == 0) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            translateX = 1.0F * size / bSize;
            translateY = translateX;
        } else if (shapeType == 1) {
            translateX = Math.max(getWidth() * 1.0F / bitmap.getWidth(),
                    getHeight() * 1.0F / bitmap.getHeight());
            translateY = translateX;
        }
        // The scale is uniform with no translation, so the image is anchored at the top-left
        // corner and any excess is cut off at the right or bottom. CLAMP repeats edge pixels
        // wherever the image falls short.
        matrix.setScale(translateX, translateY);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(getDrawable() != null) {
            updateShader();
            // Drawing uses bounds or radius, which only onSizeChanged or onMeasure set for the
            // matching shape type.
            if (shapeType == 1) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawCircle(radius, radius, radius, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shapeType == 0) {
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeType == 1) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }
    }
}
