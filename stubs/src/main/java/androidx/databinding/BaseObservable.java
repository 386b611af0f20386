// Stand-in for androidx.databinding:databinding-runtime's BaseObservable (not served); the callback
// list is databinding-common's CallbackRegistry.
package androidx.databinding;

/**
 * An Observable that tells its property-changed callbacks when a property changes.
 */
public class BaseObservable implements Observable {
    /**
     * Unlike the androidx class, which also has notifyChange, this stub has none;
     * notifyPropertyChanged(0) is how to report every property.
     */
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void arg) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            });
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Tells the callbacks that the property with this BR id changed (0 means all of them).
     *
     * @param fieldId the BR id of the property
     */
    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry;
        synchronized (this) {
            registry = callbacks;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, fieldId, null);
        }
    }
}
