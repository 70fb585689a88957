/*
 * A view that draws one line of text in the asset font. It uses the colour from
 * Ios7CustomSignalView and a 34-pixel size. The text comes from setText, or from a string resource
 * id when one is set. The alignment flags pick the x position, and the centred flag picks the
 * baseline.
 */
package com.brimetia.iosmodule.ios7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a single line of text in the iOS 7 status bar font.
 */
public class Ios7TtfFontTextView extends View {
    /**
     * The typeface field is static but is reloaded from the asset on every draw.
     */
    private static Typeface typeface;
    private int viewWidth;
    private int viewHeight;
    private String text = "";
    private float textSize;
    private int textColor;

    // System
    private final Context context;
    private int textResId = -1;

    private boolean alignRight = false;
    private boolean alignLeft = false;
    private boolean centered = false;

    public Ios7TtfFontTextView(Context context) {
        super(context);
        this.context = context;
        // Paint.setTextSize takes pixels, so the text is 34 pixels high whatever the screen
        // density.
        this.textSize = 34f;

    }

    public Ios7TtfFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.textSize = 34f;
    }

    public Ios7TtfFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.textSize = 34f;
    }

    @Override
    public void draw(Canvas canvas) {
        typeface = Typeface.createFromAsset(getContext().getAssets(),
                "HelveticaNeue-ios7-less.otf");
        viewWidth = getWidth();
        viewHeight = getHeight();
        textColor = Ios7CustomSignalView.getTextColor();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAlpha(255);
        // A set resource id replaces text on every draw.
        if (-1 != textResId) {
            text = context.getApplicationContext().getResources().getString(textResId);
        }
        float len = paint.measureText(text);
        // This sets the baseline. When centred, a view 50 high with 34-pixel text gives 34 + 8 =
        // 42. Otherwise the baseline sits at 34.
        int yOffset =  (int) (centered ?  (textSize + (viewHeight - textSize)/2) : textSize);
        paint.setAntiAlias(true);
        // alignRight wins over alignLeft. For a view 200 wide and text 100 wide, right alignment
        // starts at x = 90 and centring starts at x = 50.
        if (!alignRight) {
            if ( alignLeft ) { 
                canvas.drawText(text, 0, yOffset, paint);
            } else {
                canvas.drawText(text, (viewWidth - len)/2, yOffset, paint);
            }
        } else {
            canvas.drawText(text, (float) (viewWidth - len * 1.1), yOffset, paint);
        }

        // After drawing, viewWidth holds the measured text length until the next draw reads
        // getWidth again.
        viewWidth = (int) len;
    }

    public void setText(String text) {
        this.text = text;
        // invalidate must be called on the UI thread.
        invalidate();
    }

}
