// Stand-in for the support library's gridlayout-v7 GridLayout (com.android.support:gridlayout-v7 is not served at
// 27.0.2): the platform GridLayout under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reads the platform's android: grid attributes, not the support class's app: ones.
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
