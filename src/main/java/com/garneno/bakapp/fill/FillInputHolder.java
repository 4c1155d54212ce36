/*
 * Value holder that pairs an EditText with a string for HBHandOtherFillApp; both are fixed at
 * construction and read back only through getters.
 */
package com.garneno.bakapp.fill;

import android.widget.EditText;

public final class FillInputHolder {
	private HBHandOtherFillApp app;
	private EditText input;
	private String value;

	public FillInputHolder(HBHandOtherFillApp app,
			EditText input, String value) {
		this.app = app;
		this.input = input;
		this.value = value;
	}

	public final EditText getInput(){
		return input;
	}

	public final String getValue() {
		return value;
	}
}
