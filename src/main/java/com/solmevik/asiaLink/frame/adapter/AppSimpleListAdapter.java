/*
 * Keeps rows in an untyped list that setData swaps and clear replaces with a fresh empty one.
 * Every row draw is forwarded to getRealView, and item ids are positions.
 */
package com.solmevik.asiaLink.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain list adapters: holds a raw list, subclasses draw each row in getRealView.
 */
public abstract class AppSimpleListAdapter extends BaseAdapter {
    protected List mDatas = new ArrayList();

    public void setData(List data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public List getData() {
        // Returns the held list itself; changes made to it show only after notifyDataSetChanged.
        return mDatas;
    }

    public void clear() {
        // A new list, instead of clear(), leaves a list the caller passed to setData untouched.
        mDatas = new ArrayList();
        notifyDataSetChanged();
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }
}
