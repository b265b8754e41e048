// Replacement for androidx.activity's ActivityResultRegistry: each key's request code, callback
// and waiting result. A result reaches the callback, parsed by its contract, while its owner is
// started, else waits in pendingResults for RegistryLifecycleObserver.
package activity;

import activityresult.ActivityResult;
import activityresult.ActivityResultCallback;
import activityresult.CallbackAndContract;
import activityresult.LifecycleRegistration;
import activityresult.RegistryLifecycleObserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityResultRegistry {
    public final HashMap<String, CallbackAndContract> keyToCallback = new HashMap<>();
    public final HashMap<String, Object> parsedPendingResults = new HashMap<>();
    public final Bundle pendingResults = new Bundle();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final HashMap<String, Integer> keyToRc = new HashMap<>();
    public final HashMap<Integer, String> rcToKey = new HashMap<>();
    public final HashMap<String, LifecycleRegistration> keyToLifecycleContainers = new HashMap<>();
    public final Activity activity;
    /**
     * Codes count up from 0x10000 here; the androidx registry picks random codes at or above that
     * value.
     */
    public int nextRequestCode = 0x10000;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike androidx, which throws when the owner is already started, this registers in any state
     * and returns no launcher.
     */
    public void register(String key, LifecycleOwner owner, ActivityResultContract contract, ActivityResultCallback callback) {
        if (!keyToRc.containsKey(key)) {
            keyToRc.put(key, nextRequestCode);
            rcToKey.put(nextRequestCode++, key);
        }
        LifecycleRegistration registration = keyToLifecycleContainers.get(key);
        if (registration == null) {
            registration = new LifecycleRegistration(owner.getLifecycle());
            keyToLifecycleContainers.put(key, registration);
        }
        RegistryLifecycleObserver observer = new RegistryLifecycleObserver(this, key, callback, contract);
        registration.lifecycle.addObserver(observer);
        registration.observers.add(observer);
    }

    // The key's owner is to be started.
    public void launch(String key, Object input) {
        launchedKeys.add(key);
        Intent intent = keyToCallback.get(key).contract.createIntent(activity, input);
        activity.startActivityForResult(intent, keyToRc.get(key));
    }

    // False when the request code is not this registry's.
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        launchedKeys.remove(key);
        CallbackAndContract callbackAndContract = keyToCallback.get(key);
        // Delivered whenever a callback is kept, launched or not; androidx also requires the key
        // to be among its launched keys.
        if (callbackAndContract != null) {
            callbackAndContract.callback.onActivityResult(callbackAndContract.contract.parseResult(resultCode, data));
        } else {
            pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
