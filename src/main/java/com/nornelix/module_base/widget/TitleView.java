/*
 * Builds a title bar in code from XML attributes. The constructor reads the TitleView styleable
 * and creates three TextViews through addText, pinned to the start, center and end of this
 * RelativeLayout. Callers then reach those views through the getters, or set text and click
 * handlers on them. Click listeners pass through DotOnclickListener.getDotOnclickListener before
 * being installed, while the long-click listener is set directly.
 */
package com.nornelix.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelix.module_base.R;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 标题栏：左边的返回、居中的标题和右边的操作
 */
public class TitleView extends RelativeLayout {
    private final TextView leftText;
    private final TextView titleText;
    private final TextView rightText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        leftText = addText(a, R.styleable.TitleView_leftText, R.styleable.TitleView_leftTextColor,
                R.styleable.TitleView_leftTextSize, R.styleable.TitleView_leftDrawable, ALIGN_PARENT_START);
        titleText = addText(a, R.styleable.TitleView_titleText, R.styleable.TitleView_titleTextColor,
                R.styleable.TitleView_titleTextSize, R.styleable.TitleView_titleDrawable, CENTER_IN_PARENT);
        rightText = addText(a, R.styleable.TitleView_rightText, R.styleable.TitleView_rightTextColor,
                R.styleable.TitleView_rightTextSize, R.styleable.TitleView_rightDrawable, ALIGN_PARENT_END);
        // The height attribute is in pixels and defaults to 48 dp converted with the display
        // density, e.g. 144 px at density 3. It is only a minimum, so taller content can still
        // grow the bar.
        setMinimumHeight(a.getDimensionPixelSize(R.styleable.TitleView_titleViewHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics())));
        // Recycled only after the last read, so any new attribute read must go above this line.
        a.recycle();
    }

    /**
     * Creates one TextView from the given attribute indices, adds it under the given
     * RelativeLayout rule and returns it for the final fields. Views are added in call order:
     * left, then title, then right.
     */
    private TextView addText(TypedArray a, int text, int color, int size, int drawable, int rule) {
        TextView view = new TextView(getContext());
        view.setText(a.getString(text));
        // An unset color falls back to black.
        view.setTextColor(a.getColor(color, Color.BLACK));
        // getDimension already returns pixels, so the size is applied in px. Without the
        // attribute, the TextView keeps its own default size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(size, view.getTextSize()));
        // The drawable goes on the start side only; a resource id of 0 when the attribute is unset
        // means no drawable.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getResourceId(drawable, 0), 0, 0, 0);
        view.setGravity(Gravity.CENTER);
        // These padding values are raw pixels and are not scaled by density.
        view.setPadding(24, 0, 24, 0);
        // Full parent height with centered gravity keeps the text vertically centered in the bar.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener));
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener));
    }

    public void setRightOnLongClickListener(View.OnLongClickListener listener) {
        // Unlike the click setters, this listener is not wrapped.
        rightText.setOnLongClickListener(listener);
    }
}
