/*
 * A one-button confirmation dialog. createView fills the title, message and button text from
 * fields set beforehand and wraps the confirm listener with DotOnclickListener. The width is 85
 * percent of the screen, for example 918 of 1080 px, and it is centred by the base class. Setter
 * calls made after the view exists do not change what is shown.
 */
package com.nornelix.module_base.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornelix.module_base.R;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 确认Dialog：标题、内容和一个按钮
 */
public class ConfirmDialog extends BaseDialog {
    private String title;
    private String message;
    private String confirm;
    private View.OnClickListener confirmClickListener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirm);
        // Tapping confirm only runs the given listener, and nothing here closes the dialog.
        tvConfirm.setOnClickListener(DotOnclickListener.getDotOnclickListener(confirmClickListener));
        return view;
    }

    @Override
    public int setWidth() {
        return (int) (getScreenWidth() * 0.85);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }
}
