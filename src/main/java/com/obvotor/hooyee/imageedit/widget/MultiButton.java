/*
 * Button that can paint an extra drawable, set through the overlay attribute, at its top-left
 * padding corner. The drawable is loaded and positioned once during construction, and onDraw
 * paints it before the button's own content so the text stays on top.
 */
package com.obvotor.hooyee.imageedit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvotor.hooyee.prank.photoedit.R;

public class MultiButton extends Button {

    private Drawable overlayDrawable;

    public MultiButton(Context context) {
        this(context, null);
    }

    public MultiButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so attributes are read for every
     * instance.
     */
    public MultiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiButton);
        // 0 means the attribute is absent, which leaves the overlay null and drawing unchanged.
        int resourceId = typedArray.getResourceId(R.styleable.MultiButton_overlay, 0);
        typedArray.recycle();
        if (resourceId != 0) {
            overlayDrawable = getResources().getDrawable(resourceId);
            // Bounds use the padding at construction time, so a 10x10 drawable with padding 4
            // occupies 4 to 14 on both axes; later padding changes do not move it.
            overlayDrawable.setBounds(getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingLeft() + overlayDrawable.getIntrinsicWidth(),
                    getPaddingTop() + overlayDrawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (overlayDrawable != null) {
            // Drawn before super.onDraw so the button's text paints over the overlay, while the
            // background, drawn earlier by View.draw, lies beneath it.
            overlayDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
