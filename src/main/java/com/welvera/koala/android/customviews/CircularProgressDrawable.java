package com.welvera.koala.android.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate progress drawable: an arc that turns round and grows and shrinks while it
 * turns. It is Animatable, so a ProgressBar that gets it as indeterminate drawable starts and
 * stops it itself. Built with Builder; sweepSpeed 1 gives one turn per second.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

	public enum Style { NORMAL, ROUNDED }

	private static final float MIN_SWEEP_ANGLE = 20f;
	private static final float MAX_SWEEP_ANGLE = 300f;

	private final Paint paint;
	private final float strokeWidth;
	private final float sweepSpeed;
	private final RectF bounds = new RectF();
	private ValueAnimator animator;
	private float fraction = 0f;

	private CircularProgressDrawable(int color, float sweepSpeed, float strokeWidth, Style style) {
		this.sweepSpeed = sweepSpeed;
		this.strokeWidth = strokeWidth;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(style == Style.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		// The arc turns once per cycle; its length goes from the minimum to the maximum and back.
		float startAngle = fraction * 360f;
		float sweep = MIN_SWEEP_ANGLE + (MAX_SWEEP_ANGLE - MIN_SWEEP_ANGLE) * (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * fraction));
		canvas.drawArc(bounds, startAngle - sweep / 2f, sweep, false, paint);
	}

	@Override
	protected void onBoundsChange(Rect newBounds) {
		super.onBoundsChange(newBounds);
		// The stroke is drawn centred on the oval, so half of it is kept inside the bounds.
		bounds.set(newBounds.left + strokeWidth / 2f + .5f, newBounds.top + strokeWidth / 2f + .5f,
				newBounds.right - strokeWidth / 2f - .5f, newBounds.bottom - strokeWidth / 2f - .5f);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void start() {
		if (isRunning()) {
			return;
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration((long) (1000 / (sweepSpeed > 0 ? sweepSpeed : 1f)));
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fraction = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
		animator.start();
	}

	@Override
	public void stop() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		invalidateSelf();
	}

	@Override
	public boolean isRunning() {
		return animator != null && animator.isRunning();
	}

	public static class Builder {
		private int color = 0xff33b5e5;
		private float sweepSpeed = 1f;
		private float strokeWidth;
		private Style style = Style.NORMAL;

		public Builder(Context context) {
			strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
		}

		public Builder color(int color) {
			this.color = color;
			return this;
		}

		public Builder sweepSpeed(float sweepSpeed) {
			this.sweepSpeed = sweepSpeed;
			return this;
		}

		public Builder strokeWidth(float strokeWidth) {
			this.strokeWidth = strokeWidth;
			return this;
		}

		public Builder style(Style style) {
			this.style = style;
			return this;
		}

		public CircularProgressDrawable build() {
			return new CircularProgressDrawable(color, sweepSpeed, strokeWidth, style);
		}
	}
}
