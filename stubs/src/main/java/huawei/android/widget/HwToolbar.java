// Stand-in for the EMUI framework toolbar: a plain android.widget.Toolbar, so it can be an action bar.
package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwToolbar extends android.widget.Toolbar {
    public HwToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
