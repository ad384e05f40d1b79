/*
 * Base for wheel adapters: subclasses supply the item count and the text for an index, and getItem
 * inflates the item layout (or reuses a passed view) and puts that text into it.
 */
package com.pelmezo.tinysix.view.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：用条目布局显示每一项的文字
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;

	protected int itemResourceId;

	/**
	 * Zero means the item layout's root view is itself the TextView.
	 */
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * 条目View，cachedView不为空时复用
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		// Throws ClassCastException if the chosen view is not a TextView, and NullPointerException
		// if the id is absent from the layout.
		TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return view;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
