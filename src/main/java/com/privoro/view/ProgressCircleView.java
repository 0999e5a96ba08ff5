/*
 * Draws a circular ring whose interior is filled up to the level of progress with two wave shapes,
 * and animates them by shifting waveX to the left. Geometry and paints are built lazily: onDraw
 * runs setupWaves whenever viewHeight is 0, and onSizeChanged and setProgress reset it to 0 to
 * force a rebuild. advanceWave moves the wave, posts a ProgressCircleUpdater on the handler after
 * 20 ms and invalidates. onDetachedFromWindow removes every pending post. Above GINGERBREAD_MR1
 * the waves go to an offscreen layer and everything outside the circle is cleared; older versions
 * clip the canvas to a circle instead.
 */
package com.privoro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ProgressCircleView extends View {
    private int viewHeight, viewWidth;
    private int waveX, waveLength;
    private int[] waveWidths;
    private int[] waveHeights;
    private int scrollStep;
    private int strokeWidth = 4;
    /**
     * Fill fraction from 0 (empty) to 1 (full), 0.75 until setProgress is called.
     */
    private float progress = 0.75f;
    private int progressY;
    private Paint ringPaint, fillPaint, backPaint, progressPaint;
    private int progressColor = 0xff00be3c;
    private final Handler handler = new Handler();

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressCircleView(Context context) {
        super(context);
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Evenly spaced color stops from which setProgress derives progressColor.
     */
    private int[] gradientColors = new int[]{0xffff0000, 0xff0000ff, 0xff00ffff, 0xff00ff00};


    // 按比例p在两个值之间插值
    private int lerp(int s, int e, float p) {
        // Example: s = 0, e = 255, p = 0.5 gives 0 + round(127.5) = 128.
        return s + Math.round((e - s) * p);
    }

    // 对颜色数组进行线性插值
    private int interpolateColor(int[] color, float p) {
        // p = 0 returns early, because the boundary rule below would otherwise move startIndex to
        // -1.
        if (p == 0) return color[0];
        float unit = 1f / (color.length - 1); //每个小段的深度绝对值
        // With four colors, unit is 1/3. For p = 0.5, startIndex = (int) 1.5 = 1 and localP = (0.5
        // - 1/3) / (1/3) = 0.5, so the result lies halfway between colors 1 and 2.
        int startIndex = (int) (p / unit); //当前对应开始颜色的索引值
        float localP = (p - startIndex * unit) / unit; // 当前段(两个颜色)的深度

        // p 恰好落在段边界（含 p = 1）时，取前一段并使用其终点颜色
        if (localP == 0)
            startIndex -= 1;
        localP = localP == 0 ? 1 : localP;

        int newA = lerp(Color.alpha(color[startIndex]), Color.alpha(color[startIndex + 1]), localP);
        int newR = lerp(Color.red(color[startIndex]), Color.red(color[startIndex + 1]), localP);
        int newG = lerp(Color.green(color[startIndex]), Color.green(color[startIndex + 1]), localP);
        int newB = lerp(Color.blue(color[startIndex]), Color.blue(color[startIndex + 1]), localP);
        return Color.argb(newA, newR, newG, newB);
    }


    private void setupWaves() {

        // The size is cached here, and every draw and path method reads these fields rather than
        // getWidth or getHeight.
        viewHeight = getHeight();
        viewWidth = getWidth();
        waveX = strokeWidth;
        // The wave baseline is measured in pixels from the top: progress 0.75 on a 200 px view
        // gives 50.
        progressY = (int) (viewHeight * (1f - progress));

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.parseColor("#E7F8A4"));
        ringPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#FFB8AC"));
        fillPaint.setStyle(Paint.Style.FILL);
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setColor(Color.parseColor("#FEDFDC"));
        backPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#FF6600"));
        progressPaint.setStyle(Paint.Style.FILL);

        waveLength = 0;

        // The wave amplitude factor is 1 at progress 0.5 and falls to 0 at either 0 or 1, so a
        // nearly empty or nearly full circle shows a flat surface. For example, 0.75 gives 0.5.
        float wavesForChunk = progress > 0.5f ? 2 * (1f - progress) : 2 * progress;

        float[] widths = new float[]{.35f, .2f, .45f, .6f};
        float[] heights = new float[]{.15f, -.12f, .2f, -.25f};
        waveWidths = new int[widths.length];
        waveHeights = new int[heights.length];
        // On a 200x200 view at progress 0.75, the widths are 70, 40, 90 and 120 and the heights
        // are 15, -12, 20 and -25.
        for (int i = 0; i < widths.length; i++) {
            waveWidths[i] = (int) (viewWidth * widths[i]);
            waveHeights[i] = (int) (viewHeight * heights[i] * wavesForChunk);
            waveLength += waveWidths[i];
        }
        // The first two segments are counted again because the wave paths append them after the
        // loop. That makes waveLength 430 in the 200 px example.
        waveLength += waveWidths[0];
        waveLength += waveWidths[1];

        // The step is 1/50 of the width, 4 px on a 200 px view. A view narrower than 50 px gets a
        // step of 0, so the wave stays still.
        scrollStep = viewWidth / 50;
    }

    /**
     * Used on older versions: everything is clipped to a circle inset by half the stroke, the disc
     * is filled with the ring color, and the wave is drawn inside it.
     */
    private void drawClipped(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        path.addCircle(
                viewWidth / 2,
                viewHeight / 2,
                viewWidth / 2 - (strokeWidth >> 1),
                Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawCircle(
                viewWidth / 2,
                viewHeight / 2,
                viewWidth / 2,
                ringPaint);
        Path path2 = buildWavePath();
        canvas.drawPath(path2, fillPaint);
        canvas.restore();
    }

    private Path buildWavePath() {
        Path path = new Path();
        path.moveTo(waveX, progressY);
        for (int i = 0; i < waveWidths.length; i++) {
            // Each segment's control point is offset (w, h) and its end is (2w, 0), so the segment
            // advances 2w along the baseline and bulges up for a negative h or down for a positive
            // h. The whole path spans 2 * waveLength, which is 860 px in the example.
            path.rQuadTo(waveWidths[i], waveHeights[i], waveWidths[i] << 1, 0f);
        }
        path.rQuadTo(waveWidths[0], waveHeights[0], waveWidths[0] << 1, 0f);
        path.rQuadTo(waveWidths[1], waveHeights[1], waveWidths[1] << 1, 0f);
        // From the wave's end, wherever it lies, the outline drops to the bottom-right corner and
        // runs back to the start x, filling everything below the wave surface.
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(waveX, viewHeight);
        path.lineTo(waveX, progressY);
        path.close();
        return path;
    }

    private void drawWaves(Canvas canvas) {
        Path maskPath = new Path();
        float center = viewWidth / 2.0f;
        float strokeOffset = strokeWidth / 2f;
        Path path = new Path();
        // The mask traces the full rectangle clockwise and then, with arcTo, the inset circle
        // counter-clockwise through -359 degrees. With the default winding fill, the circle's
        // interior cancels out and only the area outside the circle is masked.
        path.moveTo(0, center);
        path.lineTo(0, 0);
        path.lineTo(viewWidth, 0);
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(0, viewHeight);
        path.lineTo(0, center);
        path.arcTo(
                new RectF(
                        strokeOffset,
                        strokeOffset,
                        viewWidth - strokeOffset,
                        viewHeight - strokeOffset),
                180,
                -359,
                true);
        path.close();

        // The offscreen layer makes the CLEAR pass erase only what this method drew, not the
        // pixels already beneath the view.
        int layer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(
                viewWidth / 2,
                viewHeight / 2,
                viewWidth / 2 - strokeWidth,
                ringPaint);
        canvas.drawCircle(
                viewWidth / 2,
                viewHeight / 2,
                viewWidth / 2 - strokeWidth,
                ringPaint);
        Path path2 = buildWavePath();
        canvas.drawPath(path2, fillPaint);
        // The back wave is drawn after the front fill, so where the two overlap its color covers
        // the front wave.
        Path backPath = buildBackWavePath();
        canvas.drawPath(backPath, backPaint);
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // CLEAR wipes the layer wherever the mask covers it, leaving the waves visible only inside
        // the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, maskPaint);
        canvas.restoreToCount(layer);
    }


    private Path buildBackWavePath() {
        Path path = new Path();
        path.moveTo(waveX, progressY);
        for (int i = 0; i < waveWidths.length; i++) {
            // Each control point is pushed 20 px lower, so this wave's curves sit below the front
            // wave's. The closing edge also runs 20 px below the view.
            path.rQuadTo(waveWidths[i], waveHeights[i] + 20, waveWidths[i] << 1, 0f);
        }
        path.rQuadTo(waveWidths[0], waveHeights[0] + 20, waveWidths[0] << 1, 0f);
        path.rQuadTo(waveWidths[1], waveHeights[1] + 20, waveWidths[1] << 1, 0f);
        path.lineTo(viewWidth, viewHeight + 20);
        path.lineTo(waveX, viewHeight + 20);
        path.lineTo(waveX, progressY + 20);
        path.close();
        return path;
    }


    final void advanceWave() {
        waveX -= scrollStep;
        handler.postDelayed(new ProgressCircleUpdater(this), 20);
        invalidate();
        // The wave is reset to its start once it has scrolled past waveLength + viewWidth + 1.2 *
        // strokeWidth. In the 200 px example that limit is 634.8, reached after 160 steps of 4 px,
        // when waveX is -636.
        if (-waveX >= (waveLength + viewWidth + 1.2f * strokeWidth))
            waveX = strokeWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // viewHeight = 0 marks that setup is needed. viewWidth is still 0 only before the first
        // setup, so only the first draw starts the advanceWave loop. Later rebuilds reset only
        // viewHeight and do not start a second loop.
        if (viewHeight == 0) {
            if (viewWidth == 0)
                advanceWave();
            setupWaves();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            drawWaves(canvas);
        } else
            drawClipped(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the animation restarts only if setup has already happened; otherwise the
        // first onDraw starts it.
        if (viewWidth != 0)
            advanceWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = 0;
        invalidate();
    }

    public void setProgress(float progressvalue) {
        // The value is stored without a range check. interpolateColor indexes the color array from
        // it, so it is expected to be between 0 and 1.
        progress = progressvalue;
        progressColor = interpolateColor(gradientColors, progress);
        viewHeight = 0;
        invalidate();
    }
}
