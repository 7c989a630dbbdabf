package com.selmeza.library.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of T. Each row's view comes from a {@link BaseViewHolder} made by
 * {@link #createViewHolder()}, kept as the row view's tag and refilled when the row is reused.
 * Every change to the data refreshes the list.
 */
public abstract class SmartAdapter<T> extends BaseAdapter {

    private final List<T> mData = new ArrayList<>();
    private int requiredFlag;

    public abstract BaseViewHolder<T> createViewHolder();

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        } else {
            holder = createViewHolder();
            convertView = holder.inflate(parent);
            convertView.setTag(holder);
        }
        holder.fillData(getItem(position), position);
        return convertView;
    }

    /** Replaces the rows; null empties the list. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAll(int position, Collection<? extends T> items) {
        if (items != null) {
            mData.addAll(position, items);
        }
        notifyDataSetChanged();
    }

    public void setItemAtPosition(int position, T item) {
        mData.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** 1 when the list must hold at least one real item before the screen may submit. */
    public int getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(int requiredFlag) {
        this.requiredFlag = requiredFlag;
    }
}
