package activityresult;

import contract.ActivityResultContract;

/**
 * A key's callback and the contract it was registered with, kept while its owner is started.
 */
public final class CallbackAndContract {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackAndContract(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
