/*
 * Shows an enthalpy chart image for a refrigerant and draws a four-corner outline over it from
 * points set by the caller. setRefrigerantName swaps the chart image from a map of drawables.
 * onDraw strokes the outline as a closed quad, an open left or right path, or four dots, chosen by
 * the two side flags, and adds a translucent gray fill when either flag is set. The setters store
 * values without invalidating the view, so a change shows on the next draw. The calibrate points
 * are only stored and returned here.
 */
package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.common.EnthalpyUtil;

import java.util.HashMap;
import java.util.Map;

public class EnthalpyView extends AppCompatImageView
{
	String refrigerantName = null;
	/**
	 * Keys are the exact-case names registered in init, and lookups use the argument as given.
	 */
	Map<String, Integer> refrigerantGraphs = new HashMap<String, Integer>(2);

	/**
	 * Both flags give a closed, filled quad; one flag gives an open path around that side; neither
	 * gives only the four corner dots.
	 */
	boolean drawLeftSide = false;
	boolean drawRightSide = false;

	Point calibrateUpperLeft, calibrateLowerRight;
	/**
	 * Corners are in view pixels, and drawStroke uses them without null checks, so all four must
	 * be set before the view draws.
	 */
	Point upperLeft, lowerLeft;
	Point upperRight, lowerRight;

	/**
	 * Paint and Path are created once and reset at the start of each draw helper, so the stroke
	 * settings don't carry into the fill pass.
	 */
	Paint paint = null;
	Path path = null;

	public EnthalpyView(Context context)
	{
		super(context);
		init();
	}

	public EnthalpyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();

		//register refrigerant graphs
		refrigerantGraphs.put("R-134a", R.drawable.enthalpy_134a);
		refrigerantGraphs.put("R1234yf", R.drawable.enthalpy_1234yf);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		//no side selected: only the corner points are drawn
		if (!(drawLeftSide || drawRightSide))
		{
			drawStroke(canvas);
		}
		else
		{
			//draw the stroke
			drawStroke(canvas);

			//draw fill
			drawFill(canvas);
		}

	}

	private void drawFill(Canvas canvas)
	{
		// Unlike drawStroke, this checks all four corners and skips the fill if any is missing.
		if (lowerLeft!=null && lowerRight!=null && upperLeft!=null && upperRight!=null)
		{
			paint.reset();
			path.reset();
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			// ADD sums source and destination colors with saturation, so the region is lightened
			// rather than covered.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
			paint.setAlpha(175);

			path.moveTo(lowerLeft.x, lowerLeft.y);
			path.lineTo(upperLeft.x, upperLeft.y);
			path.lineTo(upperRight.x, upperRight.y);
			path.lineTo(lowerRight.x, lowerRight.y);
			path.close();
			canvas.drawPath(path, paint);
		}
	}

	private void drawStroke(Canvas canvas)
	{
		paint.reset();
		path.reset();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);



		if (drawLeftSide && drawRightSide)
		{
			path.moveTo(lowerLeft.x, lowerLeft.y);
			path.lineTo(upperLeft.x, upperLeft.y);
			path.lineTo(upperRight.x, upperRight.y);
			path.lineTo(lowerRight.x, lowerRight.y);
			path.close();
		}
		//show just the left side
		else if (drawLeftSide)
		{
			// Single-side outlines use a thicker line. This path runs along the bottom, up the
			// left edge and across the top, leaving the right edge open.
			paint.setStrokeWidth(7);
			path.moveTo(lowerRight.x, lowerRight.y);
			path.lineTo(lowerLeft.x, lowerLeft.y);
			path.lineTo(upperLeft.x, upperLeft.y);
			path.lineTo(upperRight.x, upperRight.y);
		}
		else if (drawRightSide)
		{
			paint.setStrokeWidth(7);
			// This path runs across the top, down the right edge and along the bottom, leaving the
			// left edge open.
			path.moveTo(upperLeft.x, upperLeft.y);
			path.lineTo(upperRight.x, upperRight.y);
			path.lineTo(lowerRight.x, lowerRight.y);
			path.lineTo(lowerLeft.x, lowerLeft.y);
		}
		else
		{
			// Each point is drawn as a mark 18 px wide at its corner.
			paint.setStrokeWidth(18);
			canvas.drawPoint(upperLeft.x, upperLeft.y, paint);
			canvas.drawPoint(upperRight.x, upperRight.y, paint);
			canvas.drawPoint(lowerRight.x, lowerRight.y, paint);
			canvas.drawPoint(lowerLeft.x, lowerLeft.y, paint);
			return;
		}

		canvas.drawPath(path, paint);
	}

	public Point getCalibrateUpperLeft()
	{
		return calibrateUpperLeft;
	}

	public void setCalibrateUpperLeft(Point calibrateUpperLeft)
	{
		this.calibrateUpperLeft = calibrateUpperLeft;
	}

	public Point getCalibrateLowerRight()
	{
		return calibrateLowerRight;
	}

	public void setCalibrateLowerRight(Point calibrateLowerRight)
	{
		this.calibrateLowerRight = calibrateLowerRight;
	}

	public Point getUpperLeft()
	{
		return upperLeft;
	}

	public void setUpperLeft(Point upperLeft)
	{
		this.upperLeft = upperLeft;
	}

	public Point getLowerLeft()
	{
		return lowerLeft;
	}

	public void setLowerLeft(Point lowerLeft)
	{
		this.lowerLeft = lowerLeft;
	}

	public Point getUpperRight()
	{
		return upperRight;
	}

	public void setUpperRight(Point upperRight)
	{
		this.upperRight = upperRight;
	}

	public Point getLowerRight()
	{
		return lowerRight;
	}

	public void setLowerRight(Point lowerRight)
	{
		this.lowerRight = lowerRight;
	}

	public void setDrawLeftSide(boolean drawLeftSide)
	{
		this.drawLeftSide = drawLeftSide;
	}

	public void setDrawRightSide(boolean drawRightSide)
	{
		this.drawRightSide = drawRightSide;
	}

	public String getRefrigerantName()
	{
		return refrigerantName;
	}

	public void setRefrigerantName(String refrigerantName)
	{
		// The image reloads only when the name changes, ignoring case, and EnthalpyUtil accepts
		// it; for example, switching from R-134a to r-134a keeps the current image. A null
		// argument throws on the comparison.
		if (!refrigerantName.equalsIgnoreCase(this.refrigerantName) && EnthalpyUtil.isRefrigerantSupported(refrigerantName))
		{
			super.setImageResource(refrigerantGraphs.get(refrigerantName));
			super.invalidate();
		}

		// The name is stored even when it is not supported, so a later call with the same name, in
		// any case, loads no image.
		this.refrigerantName = refrigerantName;
	}
}
