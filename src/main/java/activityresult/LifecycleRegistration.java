/*
 * Ties one Lifecycle to the observers added to it for a key, so they can all be detached together.
 */
package activityresult;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public final class LifecycleRegistration {
    public final ArrayList observers = new ArrayList();
    public final Lifecycle lifecycle;

    public LifecycleRegistration(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
