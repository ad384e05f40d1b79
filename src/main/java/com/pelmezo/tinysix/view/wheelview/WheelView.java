/*
 * Vertical LinearLayout that rebuilds its children from an AbstractWheelTextAdapter whenever the
 * adapter, the current item or the visible row count changes. rebuild lays out visibleItems rows
 * around currentItem, highlights the current row and fills rows outside the data with invisible
 * placeholders. Dragging turns each itemDist of vertical travel into one step of currentItem,
 * clamped to the item range.
 */
package com.pelmezo.tinysix.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.view.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * 滚轮选择器：显示当前项及其上下各几项，当前项标为选中，上下拖动切换当前项
 */
public class WheelView extends LinearLayout {

	/**
	 * An odd count centres the current row; with 4, for example, half is 2, so the current row is
	 * third.
	 */
	private int visibleItems = 5;

	private int currentItem = 0;

	private AbstractWheelTextAdapter viewAdapter;

	/** 每拖动一项的距离 */
	private float itemDist;

	private float lastY;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Each step is 40dp, for example 120px at density 3.
		itemDist = 40 * getResources().getDisplayMetrics().density;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		// Reset so the old index cannot point past the new data.
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamped to the item range: with 10 items, for example, -3 becomes 0 and 15 becomes 9.
		currentItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		rebuild();
	}

	/**
	 * 当前项居中，上下不足的位置留空
	 */
	private void rebuild() {
		// Item views are recreated on every rebuild; getItem receives null, so it never reuses a
		// view.
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		// Example: currentItem 1 with 5 visible gives i from -1 to 3; -1 becomes a placeholder and
		// 0 to 3 show data.
		for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
			View item = null;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				item = viewAdapter.getItem(i, null, this);
				// 当前项底色标出
				item.setBackgroundResource(i == currentItem ? R.color.wheel_green : 0);
			} else if (viewAdapter.getItemsCount() > 0) {
				// The placeholder is item 0's view, so its height matches; INVISIBLE keeps its
				// space while hiding it.
				item = viewAdapter.getItem(0, null, this);
				item.setVisibility(INVISIBLE);
			}
			if (item != null) {
				addView(item);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Returning true on down makes this view receive the following moves.
			return true;
		case MotionEvent.ACTION_MOVE:
			// 向上拖动选择后面的项
			int steps = (int) ((lastY - event.getY()) / itemDist);
			if (steps != 0) {
				// Only whole steps are consumed and the remainder stays in lastY: 100px up with
				// itemDist 40 moves 2 items and keeps 20px toward the next. The int cast truncates
				// toward zero, so downward drags behave the same way.
				lastY -= steps * itemDist;
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
