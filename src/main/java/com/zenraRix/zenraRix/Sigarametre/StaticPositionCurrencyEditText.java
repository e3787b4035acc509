/*
 * An AppCompatEditText whose caret cannot leave the end of its text: any selection change that is
 * not a caret at the end is moved back there.
 */
package com.zenraRix.zenraRix.Sigarametre;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class StaticPositionCurrencyEditText extends AppCompatEditText {

    public StaticPositionCurrencyEditText(Context context) {
        super(context);
    }

    public StaticPositionCurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticPositionCurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps the cursor pinned to the end of the text
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // The call below raises onSelectionChanged again with both ends at the length, which
            // fails this test and stops the repeat.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
            }
        }
    }

}
