/*
 * A two-button prompt dialog that is 85 percent of the screen width. createView fills the title,
 * the message and the cancel and confirm texts from fields set beforehand, and wires both
 * listeners. Two flags centre the message and give the buttons alternate background colours. Like
 * the other dialogs, it reads every field once, when the view is created.
 */
package com.nornelix.module_base.dialog;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nornelix.module_base.R;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 提示Dialog：标题、内容，取消和确定两个按钮
 */
public class PromptDialog extends BaseDialog {
    private String title;
    private String message;
    /**
     * Shown only when message is null or empty.
     */
    private CharSequence messageCharSequence;
    private String cancel;
    private String confirm;
    /**
     * Both flags default to false, which keeps the layout's gravity and button colours.
     */
    private boolean centerShowMessage;
    private boolean exchange;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener confirmClickListener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_prompt, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        // The plain message wins when both are set. For example, an empty message with a spanned
        // messageCharSequence shows the spans instead.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            // Without this movement method, clickable spans in the text would not respond to taps.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setText(messageCharSequence);
        }
        if (centerShowMessage) {
            tvMessage.setGravity(Gravity.CENTER);
        }
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        tvCancel.setOnClickListener(DotOnclickListener.getDotOnclickListener(cancelClickListener));
        tvConfirm.setOnClickListener(DotOnclickListener.getDotOnclickListener(confirmClickListener));
        // Only the exchanged case sets colours here. Otherwise the buttons keep the colours from
        // the layout.
        if (exchange) {
            tvCancel.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_786444));
            tvConfirm.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_595959));
        }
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

    /**
     * This has no getter, and only createView reads it.
     */
    public void setMessageCharSequence(CharSequence messageCharSequence) {
        this.messageCharSequence = messageCharSequence;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    /**
     * 是否居中显示内容
     */
    public void isCenterShowMessage(boolean center) {
        // Read once in createView, so calling this after the view exists has no effect.
        centerShowMessage = center;
    }

    /**
     * 是否交换取消、确定按钮的背景色
     */
    public void isExchangeConfirmAndCancelBgColor(boolean exchange) {
        // Like the centring flag, this is read only when the view is created.
        this.exchange = exchange;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }
}
