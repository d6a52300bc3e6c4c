package com.allavio.epetspreadhelper.view.passwordview;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks every character of a password field.
 */
public class PwdTransformation extends PasswordTransformationMethod {

	private static PwdTransformation instance;

	public static PwdTransformation getInstance() {
		if (instance == null) {
			instance = new PwdTransformation();
		}
		return instance;
	}
}
