/*
 * Keeps a shared ActivityResultRegistry in step with one key's lifecycle events. On start it puts
 * the key's callback and contract into keyToCallback, then hands over any result already stored
 * for the key: a stored parsed result as is, and a stored ActivityResult after parsing it through
 * the contract. On stop it removes only the callback. On destroy it releases the key's request
 * code unless the key is in launchedKeys, drops stored results with a warning log, and detaches
 * every observer kept for the key.
 */
package activityresult;

import activity.ActivityResultRegistry;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import compat.CompatUtils;

import contract.ActivityResultContract;

import java.util.ArrayList;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public RegistryLifecycleObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_START == event) {
            // Registering on every start means a stopped and restarted owner gets its callback
            // back.
            registry.keyToCallback.put(key, new CallbackAndContract(this.callback, this.contract));
            if (registry.parsedPendingResults.containsKey(key)) {
                final Object pendingResult = registry.parsedPendingResults.get(key);
                // The stored result is removed before the callback runs, so it is handed over only
                // once.
                registry.parsedPendingResults.remove(key);
                this.callback.onActivityResult(pendingResult);
            }
            final ActivityResult pendingActivityResult = CompatUtils.getParcelable(key, registry.pendingResults);
            if (pendingActivityResult != null) {
                registry.pendingResults.remove(key);
                // The callback receives the contract's output parsed from the stored one.
                this.callback.onActivityResult(this.contract.parseResult(pendingActivityResult.resultCode, pendingActivityResult.data));
                return;
            }
        }

        if (Lifecycle.Event.ON_STOP == event) {
            // Only the callback is dropped; the key, its request code and any stored results are
            // kept for the next start.
            registry.keyToCallback.remove(key);
            return;
        }

        if (Lifecycle.Event.ON_DESTROY == event) {
            // A key still in launchedKeys keeps its request code mappings in both directions;
            // otherwise both are released.
            if (!registry.launchedKeys.contains(key)) {
                Integer requestCode = registry.keyToRc.remove(key);
                if (requestCode != null) {
                    registry.rcToKey.remove(requestCode);
                }
            }

            registry.keyToCallback.remove(key);
            if (registry.parsedPendingResults.containsKey(key)) {
                Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + registry.parsedPendingResults.get(key));
                registry.parsedPendingResults.remove(key);
            }
            if (registry.pendingResults.containsKey(key)) {
                Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + CompatUtils.getParcelable(key, registry.pendingResults));
                registry.pendingResults.remove(key);
            }
            LifecycleRegistration registration = registry.keyToLifecycleContainers.get(key);
            if (registration != null) {
                ArrayList observers = registration.observers;
                // Each observer is removed from the lifecycle before the list is cleared and the
                // key's container entry is removed.
                for (Object observer : observers) {
                    registration.lifecycle.removeObserver((LifecycleEventObserver) observer);
                }

                observers.clear();
                registry.keyToLifecycleContainers.remove(key);
            }
        }
    }
}
