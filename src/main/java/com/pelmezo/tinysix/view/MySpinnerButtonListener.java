/*
 * Callback MySpinnerButton invokes after a confirmed selection is fully applied.
 */
package com.pelmezo.tinysix.view;

public interface MySpinnerButtonListener {
	/**
	 * 更新选择器
	 */
	public void update();
}
