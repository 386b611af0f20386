// Stand-in for the EMUI framework text view: a plain TextView.
package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwTextView extends android.widget.TextView {
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
