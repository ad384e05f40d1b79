/*
 * Button subclass that only forwards the three standard constructors and adds no behaviour, so it
 * acts exactly like a Button.
 */
package com.pelmezo.tinysix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 自定义按钮
 */
public class MyButton extends Button {

	public MyButton(Context context) {
		super(context);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
