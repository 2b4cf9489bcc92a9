/*
 * An adapter with a single layout over a list that the caller passes in. onCreateViewHolder
 * inflates layoutRes into a BaseHolder, and onBindViewHolder calls convert and then sets the row
 * click. getMData returns the stored reference itself, so callers such as ImRecordListFragment
 * change it directly and must call notifyDataSetChanged themselves.
 */
package com.nornelix.module_base.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornelix.module_base.recyclerview.holder.BaseHolder;

import java.util.List;

/**
 * RecyclerView 通用适配器：一个布局，子类在 convert 中绑定数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    private final Context context;
    private final int layoutRes;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, int layoutRes, List<T> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.mData = data;
    }

    public abstract void convert(BaseHolder holder, int position);

    public List<T> getMData() {
        return mData;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent to get its LayoutParams but does not attach. RecyclerView adds
        // the view itself.
        return new BaseHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        convert(holder, position);
        // After convert, so that an item listener wins over a click that convert sets on the row.
        if (onItemClickListener != null) {
            // The position is read when the click happens, not when the row was bound, so a row
            // moved by later inserts reports its current index. It is NO_POSITION (-1) while a
            // full update is pending.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but addListData dereferences the list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 加入一页数据；refresh 为 true 时先清空原有数据
     */
    public void addListData(List<T> list, boolean refresh) {
        if (refresh) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
