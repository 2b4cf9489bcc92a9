/*
 * A DialogFragment base class. Subclasses supply the content through createView, which
 * onCreateView calls, and they may override the width, gravity and animation hooks. onStart first
 * lets super.onStart show the dialog, then applies a transparent window background, the width,
 * wrap-content height and gravity, plus the animation style when it is nonzero. It does nothing
 * when there is no dialog or window.
 */
package com.nornelix.module_base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗基类：子类给出视图，以及宽度、位置和动画
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 弹窗宽度，默认屏幕宽度的 80%
     */
    public int setWidth() {
        // For example, a 1080 px wide screen gives 864 px.
        return (int) (getScreenWidth() * 0.8);
    }

    /**
     * 弹窗动画，0 为无
     */
    public int setAnimation() {
        return 0;
    }

    public int setGravity() {
        return Gravity.CENTER;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = setWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = setGravity();
        // The zero check leaves the window's own animation style in place when a subclass sets
        // none.
        if (setAnimation() != 0) {
            params.windowAnimations = setAnimation();
        }
        window.setAttributes(params);
    }
}
