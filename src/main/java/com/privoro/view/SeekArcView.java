/*
 * Draws a progress gauge as a run of thin wedges around a center point, then one gradient-filled
 * wedge. onSizeChanged sets the geometry: the center is at the middle of the bottom edge and the
 * radius is the smaller side. onDraw reads that geometry, so it is all zero until the view has a
 * size. Wedges below progress blend between the start and end colors, and the rest use the track
 * color. max and progress come from SeekCircle attributes when inflated, and they stay clamped so
 * max is at least 1 and progress lies in 0..max.
 */
package com.privoro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.privoro.R;

public class SeekArcView extends View {

	private float sweepRatio = 0.15f;
	private float thicknessRatio = 5;

	protected float arcThickness;
	protected float arcSize;
	/** Arc的中心X和Y坐标 */
	protected float centerX;
	protected float centerY;

	/** 用于显示的Arc的矩形尺寸,在w,h发生改变的时候更新 */
	private RectF arcRect = new RectF();
	//utils
	protected int max = 100;// 最大进度
	protected int progress = 0;// 当前进度
	//Paint

	private Paint arcPaint = new Paint();

	private int progressStartColor;
	private int progressEndColor;
	private int trackColor;

	public SeekArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);  
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.FILL); 
		progressStartColor = Color.parseColor("#FFFFFF");
		progressEndColor = Color.parseColor("#FFFFFF");
		trackColor = Color.parseColor("#ffcccccc");
		arcPaint.setColor(progressStartColor);//设置画笔颜色
		readAttributes(context, attrs);
	}
	public SeekArcView(Context context, AttributeSet attrs) {
		super(context, attrs);  
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.FILL); 
		progressStartColor = Color.parseColor("#FFFFFF");
		progressEndColor = Color.parseColor("#FFFFFF");
		trackColor = Color.parseColor("#ffcccccc");
		arcPaint.setColor(progressStartColor);//设置画笔颜色
		readAttributes(context, attrs);
	}
	
	public SeekArcView(Context context) {
		super(context);  
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.FILL); 
		progressStartColor = Color.parseColor("#FFFFFF");
		progressEndColor = Color.parseColor("#FFFFFF");
		trackColor = Color.parseColor("#ffcccccc");
		arcPaint.setColor(progressStartColor);//设置画笔颜色
	}

	/**
	 * Linear interpolation: from 10 to 20 with param 0.25 gives 12.5.
	 */
	private float lerp(float from, float to, float param) {
		return param * (to - from) + from;
	}
	/**
	 * 获其中间色
	 * @param colorA
	 * @param colorB
	 * @param param 0-1之间的渐变值
	 * @return
	 */
	private int blendColor(int colorA, int colorB, float param) {
		// Interpolates hue, saturation and value separately into maxHsl, without wrapping hue, so
		// hues 350 and 10 at 0.5 give 180; in the layout editor colorA comes back unchanged.
		float[] minHsl = new float[3];
		Color.colorToHSV(colorA, minHsl);
		float[] maxHsl = new float[3];
		Color.colorToHSV(colorB, maxHsl);
		maxHsl[0] = lerp(minHsl[0], maxHsl[0], param);
		maxHsl[1] = lerp(minHsl[1], maxHsl[1], param);
		maxHsl[2] = lerp(minHsl[2], maxHsl[2], param);

		return isInEditMode() ? colorA : Color.HSVToColor(maxHsl);
	}

	private void updateSize(int w, int h) {
		// With w 400 and h 300: centerX 200, centerY 300, radius 300, thickness 67.5 and width
		// 40.5.
		centerX = w / 2.0f;
		centerY = h / 1.0f;// 控件的中心坐标

		float radius = Math.min(w, h);
		float thickness = (float) (1.5*radius*this.sweepRatio);

		float width = 3f*thickness/this.thicknessRatio;

		arcSize = radius;// 圆的半径
		// 更新Arc的矩形尺寸
		arcRect.set(-width / 2, -thickness / 2, width / 2, thickness / 2);
		arcThickness = thickness;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// 取出自定义属性值
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.SeekCircle, 0, 0);

		try {
			// Styleable entries 0 and 1 hold max and progress, defaulting to 100 and 0.
			final int maxValue = Math.max(arr.getInteger(0, 100), 1);// 进度值的最大值
			this.max = maxValue;
			final int progress = Math.max(Math.min(arr.getInteger(1, 0), this.max), 0);
			this.progress = progress;
		} finally {
			arr.recycle();
		}
	}

	protected boolean setProgressInternal(int progress) {
		boolean result = false;
		// Only a real change stores, redraws and returns true; with max 100, a request of 150
		// becomes 100 and returns false if progress is already 100.
		progress = Math.max(0, Math.min(this.max, progress));
		if (progress != this.progress) {
			this.progress = progress;
			invalidate();
			result = true;
		}
		return result;
	}

	public float getMax() {
		return max;
	}
	public int getProgress() {
		return progress;
	}
	/** 当View开始绘制的时候回回调 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Square of side 2*arcSize around the center; since centerY is the bottom edge, its lower
		// half lies outside the view.
		float x = centerX - arcSize;
		float y = centerY - arcSize;  
		float x1 = centerX + arcSize;
		float y1 = centerY + arcSize;  
		RectF rectF = new RectF(x,y,x1,y1);

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);  

		float sweepDef = (float) 0.85;
		float startAngle = 179;
		PointCalculator pc = new PointCalculator();

		// First pass draws max wedges of 0.85 degrees from 179 degrees, stepping 1.85, so max 100
		// spans 185 degrees; the max > 1 guard avoids dividing by zero.
		for (int i = 0; i < max; i++) {
			if (i < progress) {
				float param = max > 1 ? i / (float) (max - 1) : 0f;
				int c = blendColor(progressStartColor, progressEndColor, param);
				arcPaint.setColor(c);
			} else {
				canvas.scale(1,1);
				arcPaint.setColor(trackColor);
			}
			// 画笔最重要的api方法
			canvas.drawArc(rectF, startAngle, sweepDef, true, arcPaint);
			pc.calculatePoint(centerX, centerY, (arcSize-arcSize/2/2), startAngle+sweepDef/2);
			startAngle += (sweepDef+1);
		}
		// Integer division runs before the float conversion, so max 100 gives 1-degree wedges with
		// 2-degree steps.
		sweepDef=(float) ((270-max)/max);
		// Second pass continues from the first pass's end angle over indices max/4 to max-1,
		// blending from the end color back to the start color.
		for (int i = max/4; i < max; i++) {
			if (i < progress) {
				float param = max > 1 ? i / (float) (max - 1) : 0f;
				/* 由结束颜色到开始颜色! */
				int c = blendColor(progressEndColor, progressStartColor, param);
				arcPaint.setColor(c);
			} else {
				canvas.scale(1,1);
				arcPaint.setColor(trackColor);
			}
			// 画笔最重要的api方法
			canvas.drawArc(rectF, startAngle, sweepDef, true, arcPaint);
			pc.calculatePoint(centerX, centerY, (arcSize-arcSize/2/2), startAngle+sweepDef/2);
			startAngle += (sweepDef+1);
		}
        LinearGradient lg = new LinearGradient(0, centerY, 0,0, new Color().parseColor("#FF6B65"),new Color().parseColor("#FFB57C"),Shader.TileMode.CLAMP);  
        mPaint.setShader(lg);

        float pX = 20;
        float pY = 20;
        // Gradient wedge inset 20px from the sides and top, swept a full 360 degrees from 180.
        rectF = new RectF(x+pX,pY,x1-pX,y1);

        canvas.drawArc(rectF, 180, 360, true, mPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateSize(w, h);
	}

	// 外部调用方法
	public void setMax(int max) {
		// Progress is re-clamped to the new max, and invalidate runs even when nothing changed.
		final int newMax = Math.max(max, 1);
		if (newMax != this.max) {
			this.max = newMax;
		}
		setProgressInternal(progress);
		invalidate();
	}
	public void setProgress(int progress) {
		setProgressInternal(progress);
	}

}
