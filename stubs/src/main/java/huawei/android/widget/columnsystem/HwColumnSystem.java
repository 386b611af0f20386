// Stand-in for the EMUI framework column system: the UI kit's grid, plus a key such as
// "c4m24g24-c6m24g24-c8m24g24" giving the columns, margin and gutter spanned in each window size.
package huawei.android.widget.columnsystem;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HwColumnSystem extends com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem {
    private static final Pattern SPEC = Pattern.compile("c(\\d+)m(\\d+)g(\\d+)");

    private final String key;

    public HwColumnSystem(Context context) {
        this(context, null);
    }

    public HwColumnSystem(Context context, String key) {
        super(context);
        this.key = key;
    }

    @Override
    public int getSuggestWidth() {
        if (key == null) {
            return super.getSuggestWidth();
        }
        // One spec per window size, small to large; a shorter key reuses its last spec.
        String[] specs = key.split("-");
        Matcher matcher = SPEC.matcher(specs[Math.min(getSizeClass(), specs.length - 1)]);
        if (!matcher.matches()) {
            return super.getSuggestWidth();
        }
        return getSpanWidth(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
            Integer.parseInt(matcher.group(3)));
    }
}
