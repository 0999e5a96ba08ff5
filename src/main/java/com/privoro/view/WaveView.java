/*
 * Animates two filled sine waves drifting at different speeds. onSizeChanged samples one period of
 * amplitude 12 across the width into baseWave. Each onDraw rotates it by the front and back
 * offsets, draws a vertical line per column from each surface to the bottom, advances the offsets
 * and invalidates again. onDraw depends on onSizeChanged having built the arrays.
 */
package com.privoro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.privoro.page.Index;

public class WaveView extends View {
	int waterLevel = 120;
	/** 将360度分为 viewWidth 份，这里是每一份的弧度值 */
	private float angleStep;
	private float[] baseWave;
	private float[] frontWave;
	private float[] backWave;
	/** 波浪位移 东升西落*/
	private int frontOffset;
	private int backOffset;
	private int frontSpeed = Index.dipToPx(3);
	private int backSpeed = Index.dipToPx(2);
	private Paint frontPaint;
	private Paint backPaint = new Paint();
	private DrawFilter drawFilter;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);  
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.FILL); 
		backPaint.setColor(Color.parseColor("#b9e4ff"));
		
		frontPaint = new Paint();
		frontPaint.setAntiAlias(true);
		frontPaint.setStyle(Paint.Style.FILL); 
		frontPaint.setColor(Color.parseColor("#7fcfff"));
		
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		
		waterLevel = Index.dipToPx(80);
	}
	
	private void shiftWaves() {
        // Left rotation: with width 100 and offset 30, entries 30..99 land at 0..69 and entries
        // 0..29 at 70..99.
        int tempI = baseWave.length- frontOffset;
		System.arraycopy(baseWave, frontOffset, frontWave, 0,
				tempI);
		System.arraycopy(baseWave, 0, frontWave, baseWave.length
				- frontOffset, frontOffset);

		tempI = baseWave.length- backOffset;
		System.arraycopy(baseWave, backOffset, backWave, 0,
				tempI);
		System.arraycopy(baseWave, 0, backWave, baseWave.length
				- backOffset, backOffset);
	}


	@Override
	//Canvas画布,Paint画笔
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		
		shiftWaves();//按位移错开两条波形

		for (int i = 0; i < viewWidth; i++) { 
            canvas.drawLine(i, viewHeight-this.frontWave[i]-waterLevel,  
                    i, viewHeight, this.frontPaint);  
            // The back line starts lower and is drawn second, so it covers the front color below
            // its own surface.
            canvas.drawLine(i, Index.dipToPx(8)+(viewHeight-this.backWave[i]-waterLevel),  
                    i, viewHeight, this.backPaint);
        } 
		
		this.frontOffset += frontSpeed;
		this.backOffset += backSpeed;

		// Front wraps at the width and back only past it, keeping offsets within 0..width for
		// shiftWaves.
		if(frontOffset >= viewWidth){
			frontOffset = 0;
		}
        if(backOffset > viewWidth){  
        	backOffset = 0;
        }

		// Invalidating from onDraw schedules the next frame, so drawing repeats continuously.
		this.postInvalidate();//重新绘制
	}

	/** ----------计算点 */
	private int viewWidth;
	private int viewHeight;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		baseWave = new float[viewWidth];
		frontWave = new float[viewWidth];
		backWave = new float[viewWidth];

		// With width 360 each step is about 0.0175 rad, so baseWave[90] is 12.
		angleStep = (float) (Math.PI * 2 / viewWidth);

		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < viewWidth; i++){
			baseWave[i] = (float) (12.0 * Math.sin(angleStep * i) + 0);
			sb.append(baseWave[i]+",");
		}
	}
}
