/*
 * An EditText that switches between masked password input and numeric input, and toggles between
 * showing and hiding the password. Each visibility change swaps the transformation method and then
 * puts the cursor back at the end of the text.
 */
package com.allavio.epetspreadhelper.view.passwordview;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {
    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInputTypePassword() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set after setInputType so that it replaces the transformation the platform applies for
        // the password variation.
        setTransformationMethod(PwdTransformation.getInstance());
    }

    public void setInputTypeNumber() {
        // Only the input type changes; whatever transformation was set before stays in place.
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setVisiblePassword(boolean visiblePassword) {
        if (visiblePassword) {
            // This transformation displays the typed characters as they are.
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PwdTransformation.getInstance());
        }
        // Changing the transformation can move the selection, so for text "abc" the cursor is put
        // back at position 3; empty or non-Spannable text is skipped.
        postInvalidate();
        // keep the cursor at the end of the text
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

}
