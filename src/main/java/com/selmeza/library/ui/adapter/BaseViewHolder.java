package com.selmeza.library.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * One list row: inflates {@link #reusableLayoutRes()}, binds the subclass's fields to it through
 * its ButterKnife binder and shows an item with {@link #fillData}.
 */
public abstract class BaseViewHolder<T> {

    public abstract int reusableLayoutRes();

    public abstract void fillData(T data, int position);

    View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(reusableLayoutRes(), parent, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
