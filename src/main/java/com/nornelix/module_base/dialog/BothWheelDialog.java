/*
 * A full-width bottom dialog with two non-cyclic wheels filled from startData and endData, plus a
 * title and cancel and confirm texts. createView reads every field only once, so values and
 * listeners must be set before the dialog is shown. Only setEndData reaches the shown view, by
 * rebuilding the end wheel. A wheel selection reaches its listener as the index together with the
 * matching string.
 */
package com.nornelix.module_base.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.nornelix.module_base.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * 两个滚轮（起、止）的底部选择框；止的数据在显示中也可以更换
 */
public class BothWheelDialog extends BaseDialog {
    private List<String> startData;
    private List<String> endData;
    private String title;
    private String cancel;
    private String confirm;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener confirmClickListener;
    private OnItemSelectedListener startListener;
    private OnItemSelectedListener endListener;
    /**
     * Kept so that setEndData can refresh the end wheel after creation. It stays null until
     * createView runs.
     */
    private WheelView endWheelView;

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_both_wheel, container, false);
        WheelView startWheelView = view.findViewById(R.id.startWheelView);
        endWheelView = view.findViewById(R.id.endWheelView);
        initWheel(startWheelView, startData);
        initWheel(endWheelView, endData);
        // The string is looked up in startData at selection time. With no startListener set, the
        // selection is dropped.
        startWheelView.setOnItemSelectedListener(index -> {
            if (startListener != null) {
                startListener.onItemSelected(index, startData.get(index));
            }
        });
        // Reads endData at selection time, so after setEndData the string comes from the new list
        // that the wheel now shows.
        endWheelView.setOnItemSelectedListener(index -> {
            if (endListener != null) {
                endListener.onItemSelected(index, endData.get(index));
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        tvCancel.setOnClickListener(DotOnclickListener.getDotOnclickListener(cancelClickListener));
        tvConfirm.setOnClickListener(DotOnclickListener.getDotOnclickListener(confirmClickListener));
        return view;
    }

    private void initWheel(WheelView wheelView, List<String> data) {
        // Every call builds a fresh adapter and returns to the first item, so a refresh discards
        // the previous choice on that wheel.
        wheelView.setAdapter(new ArrayWheelAdapter<>(data));
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
    }

    @Override
    public int setWidth() {
        // Overrides the 80 percent default so the dialog spans the full screen width and, through
        // setGravity below, sits at the bottom.
        return getScreenWidth();
    }

    @Override
    public int setGravity() {
        return Gravity.BOTTOM;
    }

    public List<String> getStartData() {
        return startData;
    }

    public void setStartData(List<String> startData) {
        this.startData = startData;
    }

    public List<String> getEndData() {
        return endData;
    }

    /**
     * 更换止的数据；显示中的滚轮随之刷新并回到第一项
     */
    public void setEndData(List<String> endData) {
        // Before createView has run, only the field changes, and the end wheel is built from it
        // later.
        this.endData = endData;
        if (endWheelView != null) {
            initWheel(endWheelView, endData);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    public void setOnItemStartSelectedListener(OnItemSelectedListener listener) {
        startListener = listener;
    }

    public void setOnItemEndSelectedListener(OnItemSelectedListener listener) {
        endListener = listener;
    }
}
