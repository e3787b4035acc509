/*
 * Stand-in for the NiceSpinner library view, which no reachable registry serves: a plain
 * Spinner whose items come from the layout (android:entries).
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedIndex(int position) {
        setSelection(position);
    }
}
