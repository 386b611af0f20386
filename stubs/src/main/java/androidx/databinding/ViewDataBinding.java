// Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding (not served), written from
// the generated *BindingImpl classes of this app: slot mapping, rebind scheduling and observation.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the data-binding classes. A binding maps the views of its layout into slots, runs
 * executeBindings on the main looper after its state changes, and drives the bindings of the
 * data-binding layouts it includes.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    /**
     * Key of the view tag that holds a root's binding. Package 0x02 is no resource package (the
     * framework's is 0x01, the app's 0x7f), so the key passes View.setTag's check and meets no id.
     */
    private static final int BINDING_TAG_KEY = 0x02ffffff;

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View root;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Observable[] observed;

    private final Observable.OnPropertyChangedCallback[] fieldCallbacks;

    private final LifecycleEventObserver startObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };

    private ViewDataBinding containingBinding;

    private LifecycleOwner lifecycleOwner;

    private boolean pendingRebind;

    /**
     * androidx keeps the binding component and throws IllegalStateException on a thread with no
     * Looper; this stub ignores the component and builds on any thread.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Observable[localFieldCount];
        this.fieldCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    /**
     * Sets the variable with this BR id.
     *
     * @param variableId the BR id
     * @param value the value
     * @return true when this layout has that variable
     */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /**
     * Marks every expression dirty and schedules a binding pass.
     */
    public abstract void invalidateAll();

    /**
     * Whether a binding pass has work to do.
     *
     * @return true when some expression is dirty
     */
    public abstract boolean hasPendingBindings();

    /**
     * Pushes the dirty expressions into the views.
     */
    protected abstract void executeBindings();

    /**
     * Called when a property of an observed object changes.
     *
     * @param localFieldId the slot given to updateRegistration
     * @param object the observed object
     * @param fieldId the BR id of the changed property
     * @return true when the change needs a binding pass
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Runs the pending bindings now, on the calling thread.
     */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Runs another binding's pending bindings now (an included layout inside this pass).
     *
     * @param other the binding to run
     */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /**
     * Schedules a binding pass on the main looper. An included binding asks the binding that
     * contains it; while the lifecycle owner is not started the pass waits for its start.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (lifecycleOwner != null
            && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // androidx posts the pass as a Choreographer frame callback and, while the root is not
        // attached to a window, waits for attachment; this stub runs it as soon as the main looper
        // reaches the message, attached or not.
        mainHandler.post(() -> {
            synchronized (this) {
                pendingRebind = false;
            }
            executePendingBindings();
        });
    }

    /**
     * Makes an included binding rebind through this one.
     *
     * @param included the binding of an included layout
     */
    protected void setContainedBinding(ViewDataBinding included) {
        included.containingBinding = this;
    }

    /**
     * Attaches this binding to its root view, where DataBindingUtil.bind finds it.
     *
     * @param view the root view
     */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        return (ViewDataBinding) view.getTag(BINDING_TAG_KEY);
    }

    /**
     * Holds back binding passes while the owner is not started, and runs the pending ones on start.
     *
     * @param owner the lifecycle owner, or null for none
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(startObserver);
        }
    }

    /**
     * Observes an object in a local field slot, replacing the one observed there before; its
     * property changes go to onFieldChange and, when that returns true, to a binding pass.
     *
     * @param localFieldId the slot
     * @param observable the object to observe, or null to stop observing
     * @return true when the observed object changed
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = observed[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(fieldCallbacks[localFieldId]);
        }
        observed[localFieldId] = observable;
        if (observable != null) {
            if (fieldCallbacks[localFieldId] == null) {
                // androidx's listener holds the binding through a weak reference, so an observed
                // object does not keep it alive; this callback holds it strongly until
                // updateRegistration or unbind removes it.
                fieldCallbacks[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if (observed[localFieldId] == sender && onFieldChange(localFieldId, sender, propertyId)) {
                            requestRebind();
                        }
                    }
                };
            }
            observable.addOnPropertyChangedCallback(fieldCallbacks[localFieldId]);
        }
        return true;
    }

    /**
     * Stops observing every object this binding observes.
     */
    public void unbind() {
        for (int i = 0; i < observed.length; i++) {
            updateRegistration(i, null);
        }
    }

    /**
     * Inflates a data-binding layout and binds it.
     */
    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
            (DataBindingComponent) bindingComponent);
    }

    /**
     * Binds an inflated data-binding layout.
     */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the view tree of a layout and puts each bound view in its slot: the root (tag
     * "layout/&lt;name&gt;_0", any resource folder) in slot 0, a view tagged "binding_N" in slot N, a
     * view whose id is in viewsWithIds in that slot, and the binding of each included data-binding
     * layout (found among the children of its parent slot by its own root tag) in its slot.
     *
     * @param bindingComponent the component handed to included bindings
     * @param root the layout's root
     * @param numBindings the slot count
     * @param includes the included layouts by parent slot, or null
     * @param viewsWithIds view id to slot, or null
     * @return the slots
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
        @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
        IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            // androidx reads the root's slot from the number after the tag's last underscore; this
            // stub always uses slot 0.
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index < 0 || includes == null || !bindInclude(bindingComponent, child, bindings, includes, index)) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
        IncludedLayouts includes, int parentIndex) {
        Object tag = child.getTag();
        String[] layouts = includes.layouts[parentIndex];
        if (layouts == null || !(tag instanceof String) || !((String) tag).endsWith("_0")) {
            return false;
        }
        String childTag = (String) tag;
        String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
        for (int j = 0; j < layouts.length; j++) {
            if (layouts[j].equals(name)) {
                bindings[includes.indexes[parentIndex][j]] =
                    DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentIndex][j]);
                return true;
            }
        }
        return false;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        // androidx falls back to Resources.getColor below API 23; this stub always calls
        // Context.getColor, which exists only from API 23.
        return view.getContext().getColor(resourceId);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Unboxes a value, giving false for null.
     */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * Unboxes a value, giving 0 for null.
     */
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * The data-binding layouts a layout includes, by the slot of the view that holds them.
     */
    protected static class IncludedLayouts {
        final String[][] layouts;

        final int[][] indexes;

        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * Records the layouts included under one parent slot.
         *
         * @param index the parent slot
         * @param layouts the included layout names
         * @param indexes the slot of each included binding
         * @param layoutIds the R.layout id of each included layout
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
