package com.bravavio.weddinghelper.util;

import android.widget.TextView;

public class InputUtils {

	/**
	 * The view's text without leading and trailing blanks.
	 */
	public static String getText(TextView view) {
		return view.getText().toString().trim();
	}
}
