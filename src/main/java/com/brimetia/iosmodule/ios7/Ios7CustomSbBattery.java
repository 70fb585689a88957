/*
 * Draws a battery icon from three rectangles: a rounded outline, a half-round tip and a level
 * fill. All three are worked out from the layout bounds on the first draw and then cached.
 * setBatteryStatus stores the level and the low-battery flag, then asks for a redraw. The paint
 * and the measured width are created in onFinishInflate, so the view must be inflated before it is
 * measured or drawn. onLayout supplies the bounds, and onDraw draws nothing until they are set.
 */
package com.brimetia.iosmodule.ios7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

/**
 * Draws an iOS 7 style battery icon with its level.
 */
public class Ios7CustomSbBattery extends View {

    private int level = 0;
    private int maxLevel = 100;
    private boolean charging;

    private boolean lowBattery;

    // Declare draw object
    private Paint paint;

    private RectF bounds;
    private RectF batteryOutRect;
    private RectF levelRect;
    private RectF tipRect;

    // System
    private final Context context;

    // Settings
    private boolean smallScreen;
    private float batteryWidth;

    public Ios7CustomSbBattery(Context context) {
        super(context);

        this.context = context;
    }

    public Ios7CustomSbBattery(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public void setBatteryStatus(int value, int maxValue, boolean chargingStatus) {
        level = value;
        // A max of 0 is replaced by 100, which keeps the percentage division below from dividing
        // by zero.
        maxLevel = maxValue == 0 ? 100 : maxValue;
        charging = chargingStatus;
        // The percentage uses integer division. For value 30 and max 200 it gives 15, which is
        // below 20, so the battery is marked low.
        int batteryLevel = 100 * value / maxLevel;
        if (batteryLevel < 20 ) { 
           lowBattery = true;
        } else {
            lowBattery = false;
        }

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ( bounds != null ) {
            // Set draw rect for the top layer image
            if (batteryOutRect == null) {
                // The rectangles are built only on the first draw. Later bounds from onLayout do
                // not change them.
                float batterywidth = Math.abs(bounds.right - bounds.left);
                float batteryheight = Math.abs(bounds.bottom - bounds.top);

                // The outline is inset 10% of the width on the left, 18% on the right and 27% of
                // the height at top and bottom. For bounds 100 by 40 this gives x from 10 to 82
                // and y from 10.8 to 29.2.
                float paddingLeft = batterywidth* 100/1000f;
                float paddingRight = batterywidth* 180/1000f;
                float paddingY = batteryheight* 540/1000f/2;
                batteryOutRect = new RectF(bounds.left + paddingLeft, bounds.top + paddingY, 
                                                    bounds.right - paddingRight, bounds.bottom - paddingY);
                // Shrinks the outline's right edge in steps of 1% of the width until the tip width
                // (11% of the outline width) fits in paddingRight minus paddingLeft. For the
                // 72-wide outline above, the tip is 7.92, which is within 8, so no step is taken.
                while ((batteryOutRect.right - batteryOutRect.left)* 110/1000f > paddingRight - paddingLeft) {
                    Log.d("msg", "(mBatteryOutRect.right - mBatteryOutRect.left) * tipRadioInOut=" + (batteryOutRect.right - batteryOutRect.left) * 110/1000f );
                    Log.d("msg", "paddingRight=" + paddingRight);
                    batteryOutRect.right -= batterywidth* 10/1000f;
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            if (!smallScreen) {
                paint.setStrokeWidth(2f);
            } else {
                paint.setStrokeWidth(1f);
            }
            paint.setColor(Ios7CustomSignalView.getTextColor());                                           //设置画出来的是电池外边框
            // The corner radius is 15% of the outline height.
            float cornerRadius = 150f/1000 * (batteryOutRect.bottom - batteryOutRect.top);
            canvas.drawRoundRect(batteryOutRect, cornerRadius, cornerRadius, paint);                                //设置画电池外边框的圆角

            // Battery tip rect
            if (tipRect == null) {
                float left = batteryOutRect.right ;
                // The tip starts at the outline's right edge. It covers the middle 30% to 70% of
                // the outline height and is 11% of the outline width wide.
                float top = 300f/1000 * (batteryOutRect.bottom - batteryOutRect.top) + batteryOutRect.top;
                float right = left + (batteryOutRect.right - batteryOutRect.left) * 110/1000f;
                float bottom = 700f/1000 * (batteryOutRect.bottom - batteryOutRect.top) + batteryOutRect.top;
                tipRect = new RectF(left, top, right, bottom );
            }
            float tipRadius =  (tipRect.bottom - tipRect.top)/2;
            float tipRadiusInOut = 500f/1000 * tipRadius;
            // circleRect is a full-height rounded shape whose centre is shifted half a radius into
            // the tip. The clip to rect keeps only its right part, which gives the tip a rounded
            // cap.
            RectF circleRect = new RectF(tipRect.left + tipRadiusInOut - tipRadius, tipRect.top , tipRect.left + tipRadiusInOut + tipRadius, tipRect.bottom);
            RectF rect = new RectF(tipRect.left + tipRadiusInOut, tipRect.top , tipRect.right + tipRadiusInOut - tipRadius/2, tipRect.bottom);
            paint.setStyle(Paint.Style.FILL);  
            paint.setStrokeWidth(1f);   
            canvas.clipRect(rect);
            // This save is taken after the tip clip is applied, so the matching restore at the end
            // of onDraw returns to the clipped state.
            canvas.save();
            canvas.drawRoundRect(circleRect, tipRadius, tipRadius, paint);

            // Battery icon level rect
            if (levelRect == null) {
                // The fill area is inset on every side by 12% of the outline height.
                float padding = 120f/1000 * (batteryOutRect.bottom - batteryOutRect.top);
                float left = batteryOutRect.left + padding;
                float top = batteryOutRect.top + padding;
                float right = batteryOutRect.right - padding;
                float bottom = batteryOutRect.bottom - padding;
                levelRect = new RectF(left, top, right, bottom);
            }

            float width = levelRect.right - levelRect.left;
            // A level of 0 or below draws no fill.
            if (level > 0) {
                float temp = 0;
                if (level >= maxLevel) {
                    temp = 0;
                } else {
                    // temp is the unfilled width cut from the right. For a width of 50, a level of
                    // 40 and a max of 100, temp is 30, so the fill spans 20.
                    temp = (width * (maxLevel - level) / maxLevel);
                }

                // The low-battery red takes priority over the charging green. Both use alpha 205.
                if (!lowBattery) {
                    if (charging) {
                        paint.setColor(Color.GREEN);
                        paint.setAlpha(205);
                    } else {
                        paint.setColor(Ios7CustomSignalView.getTextColor());
                    }
                } else {
                    paint.setColor(Color.RED);
                    paint.setAlpha(205);
                }

                paint.setStyle(Paint.Style.FILL);

                paint.clearShadowLayer();

                canvas.save();
                // REPLACE swaps the tip clip for the full bounds, so the fill is not cut away by
                // the narrow tip clip.
                canvas.clipRect(bounds, Region.Op.REPLACE);
                canvas.drawRect(levelRect.left, levelRect.top, levelRect.right - temp,
                        levelRect.bottom, paint);
                canvas.restore();
            }
            canvas.restore();
        }

        
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screens 320 pixels wide or less use a 1-pixel outline stroke instead of 2.
        smallScreen = metrics.widthPixels <= 320;
        // The icon width is 12% of the screen width. A 1080-pixel screen gives 129.6, which
        // onMeasure truncates to 129 before adding padding.
        batteryWidth = 0.120f * metrics.widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        bounds = new RectF(getPaddingLeft() + 0, getPaddingTop() + 0, right - left
                - getPaddingRight(), bottom - top - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) batteryWidth + getPaddingLeft() + getPaddingRight(),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Only the flag changes here, with no redraw, so the new state shows on the next draw.
     */
    public void setChargingStatus(boolean chargingStatus) {
        charging = chargingStatus;
    }

}
