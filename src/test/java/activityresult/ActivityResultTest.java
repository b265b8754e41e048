/*
 * Checks the activity result registry under Robolectric, with the test class itself acting as
 * contract and callback, so every delivered result lands in results as "parsed <code>". Each test
 * registers a key, starts the activity and launches. It then feeds a result back through the
 * shadow activity at a chosen point in the lifecycle and checks delivery, waiting and what destroy
 * keeps. A last test round-trips ActivityResult and IntentSenderRequest through a Parcel with
 * their CREATORs.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.ActivityResultRegistry;
import activity.ComponentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest extends ActivityResultContract implements ActivityResultCallback {
    final List<Object> results = new ArrayList<>();
    /**
     * Created but not started, so each test chooses when start happens and where results fall
     * relative to it.
     */
    final ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
    final ComponentActivity activity = controller.get();
    final ActivityResultRegistry registry = activity.activityResultRegistry;

    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent((String) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return "parsed " + resultCode;
    }

    @Override
    public void onActivityResult(Object result) {
        results.add(result.toString());
    }

    /** Registers the key, launches it once started and returns the intent it started. */
    Intent launch(String key) {
        registry.register(key, activity, this, this);
        // The registry launches only for a started owner, so start has to come between register
        // and launch.
        controller.start();
        registry.launch(key, key);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void resultWhileStartedReachesTheCallback() {
        shadowOf(activity).receiveResult(launch("k"), Activity.RESULT_OK, null);
        // RESULT_OK is -1, hence "parsed -1".
        assertEquals(List.of("parsed -1"), results);
    }

    @Test
    public void resultWhileStoppedWaitsForStartAndComesOnce() {
        Intent launched = launch("k");
        controller.stop();
        // Code 5 arrives while stopped, so it is kept instead of reaching the callback.
        shadowOf(activity).receiveResult(launched, 5, null);
        assertEquals(List.of(), results);
        // Two starts follow, but the waiting result is handed over at the first one only, so it
        // appears exactly once.
        controller.restart().stop().restart();
        assertEquals(List.of("parsed 5"), results);
    }

    @Test
    public void destroyDropsWaitingResultAndKeepsOnlyOutstandingRequestCodes() {
        Intent returned = launch("returned");
        registry.register("outstanding", activity, this, this);
        // Stop then restart so that "outstanding" has a started owner before it is launched.
        controller.stop().restart();
        registry.launch("outstanding", "outstanding");
        controller.stop();
        shadowOf(activity).receiveResult(returned, Activity.RESULT_CANCELED, null);
        controller.destroy();
        assertEquals(List.of(), results);
        assertTrue(registry.pendingResults.isEmpty());
        assertFalse(registry.keyToRc.containsKey("returned"));
        assertTrue(registry.keyToRc.containsKey("outstanding"));
        assertTrue(registry.keyToLifecycleContainers.isEmpty());
    }

    /**
     * Writes the value, rewinds to position 0 and reads it back with the creator, as a crossing
     * between processes would.
     */
    static Object roundTrip(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelsComeBackEqual() {
        // A null data Intent must come back null, and code 0 prints by name.
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", roundTrip(new ActivityResult(0, null), ActivityResult.CREATOR).toString());
        ActivityResult result = (ActivityResult) roundTrip(new ActivityResult(7, new Intent("a").putExtra("payload", "x")), ActivityResult.CREATOR);
        assertEquals("7 a x", result.resultCode + " " + result.data.getAction() + " " + result.data.getStringExtra("payload"));
        IntentSender sender = new IntentSender(new Binder());
        IntentSenderRequest request = (IntentSenderRequest) roundTrip(new IntentSenderRequest(sender, new Intent("b"), 3, 1), IntentSenderRequest.CREATOR);
        assertEquals(sender, request.intentSender);
        assertEquals("b 3 1", request.fillInIntent.getAction() + " " + request.flagsMask + " " + request.flagsValues);
    }
}
