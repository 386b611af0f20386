// Stand-in for androidx.databinding:databinding-runtime's ObservableArrayList (not served): an
// ArrayList that reports its changes to the ObservableList callbacks of databinding-common.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList whose clear and addAll tell the registered list callbacks which range changed.
 *
 * @param <T> the item type
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    /**
     * Only addAll and clear notify here; in androidx add, remove and set also notify, while here
     * they change the list silently.
     */
    private final transient ArrayList<OnListChangedCallback> listeners = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            for (OnListChangedCallback listener : new ArrayList<>(listeners)) {
                listener.onItemRangeInserted(this, start, size() - start);
            }
        }
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        if (count != 0) {
            for (OnListChangedCallback listener : new ArrayList<>(listeners)) {
                listener.onItemRangeRemoved(this, 0, count);
            }
        }
    }
}
