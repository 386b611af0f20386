// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper (not served): the contract
// the app's generated com.huawei.hicreate.DataBinderMapperImpl implements.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps layouts to their binding classes and BR ids to property names, for one module.
 */
public abstract class DataBinderMapper {
    /**
     * Builds the binding of a layout root, or returns null for a layout this mapper does not know.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * Builds the binding of a merge layout's roots; this app has none, and nothing here asks.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Abstract in androidx; this stub gives null unless a subclass overrides it.
        return null;
    }

    /**
     * The layout id that a root tag names, or 0.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The property name of a BR id; nothing in this runtime asks, the app's mapper answers it.
     */
    public String convertBrIdToString(int id) {
        // Also abstract in androidx; here it gives null unless overridden.
        return null;
    }

    /**
     * The mappers of the modules this one depends on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
