/*
 * An ImageView that draws signal strength as a row of circles, filled up to the signal level and
 * outlined beyond it. In flight mode it falls back to ImageView's normal image drawing. Its size
 * comes from the screen width in onFinishInflate, which also creates the paint. onLayout supplies
 * the bounds that onDraw needs before it draws any circles.
 */
package com.brimetia.iosmodule.ios7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Draws the iOS 7 style signal strength as a row of dots.
 */
public class Ios7CustomSignalView extends ImageView {

    // Declare draw object
    private Paint paint;

    private RectF bounds;// 视图区域，包括padding区
    private RectF barsRect;

    // System
    private final Context context;

    // Settings
    private float iconWidth;
    private float iconHeight;

    // signal
    private int signalLevel = 3;
    private int barCount = 5;
    
    boolean flightMode = false;

    public Ios7CustomSignalView(Context context) {
        super(context);

        this.context = context;
    }

    public Ios7CustomSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public static int getTextColor() {
        return Color.WHITE;
    }

    public void setSignalLevel(int value, int count) {
        signalLevel = value;
        // A count of 0 falls back to 5 circles.
        barCount = count == 0 ? 5 : count;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	if(flightMode){
    		super.onDraw(canvas);
		}else{	
	        if ( bounds != null ) {
	            float top;
	            float left;
	            float right;
	            float bottom;
	            float barS2Rspace = .6f;//小规格(S)圆点与大规格(R)圆点间距
	            // This is the radius as a fraction of the row width. With 5 circles, the diameters
	            // (10 radii) plus four gaps of 0.6 radius make 12.4 radii, so the radius is
	            // width/12.4.
	            float barS2Rwidth = 1f / (barCount * 2 + (barCount - 1) * barS2Rspace);
	
	            // Set draw rect for the top layer image
	            if (barsRect == null) {
	                float width = Math.abs(bounds.right - bounds.left);
	                float height = Math.abs(bounds.bottom - bounds.top);
	
	                // Only a 5% horizontal inset applies. The vertical offsets are multiplied by
	                // zero, so top and bottom stay at the bounds.
	                float paddingLeft = 50f * width/1000f;
	                float paddingRight = 50f * width/1000f;
	                float paddingY = 2f * height/3f;
	                left = bounds.left + paddingLeft;
	                top = bounds.top + 2f * paddingY * .0f;
	                right = bounds.right - paddingRight;
	                bottom = bounds.bottom - 1 * paddingY * .0f;
	                barsRect = new RectF(left, top, right, bottom);
	            }
	
	            float barR = (barsRect.right - barsRect.left) * barS2Rwidth;// 单个大规格(R)圆点
	            float barSRSpace = barR * barS2Rspace;// 圆点间距
	
	            paint.setStyle(Paint.Style.FILL);
	            paint.setStrokeWidth(1);
	            paint.setColor(getTextColor());
	
	            top = barsRect.top + 0f;
	            bottom = barsRect.bottom - 0f;
	            final float centerY = (bottom + top) / 2f;
	
	            for (int count = 0; count < barCount; count++) {
	                canvas.save();
	                // A circle whose index is greater than signalLevel is drawn as an outline.
	                // With level 3 and 5 circles, indices 0 to 3 are filled and index 4 is
	                // outlined. The style is reset to FILL at the start of each draw.
	                if (signalLevel < count) {
	                    paint.setStyle(Paint.Style.STROKE);
	                }
	                // The centres are spaced by one diameter plus one gap. With a radius of 10 the
	                // gap is 6, so the centres fall at left+10, left+36, left+62 and so on.
	                final float centerX = barsRect.left + barR + count * (2f * barR + barSRSpace);
	                canvas.drawCircle(centerX, centerY, barR, paint);
	                canvas.restore();
	            }
	        }  
		}     
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is 11% of the screen width and the height is 40% of that.
        iconWidth = .110f * metrics.widthPixels;
        iconHeight = iconWidth * 0.40f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        bounds = new RectF(getPaddingLeft() + 0, getPaddingTop() + 0, right - left
                - getPaddingRight(), bottom - top - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) iconWidth + getPaddingLeft() + getPaddingRight(),
                (int) iconHeight + getPaddingTop() + getPaddingBottom());
    }
    
    public void setFlight(boolean flight){
    	// Only the flag changes here, with no redraw.
    	flightMode = flight;
    }

}
