package activityresult;

/**
 * Receives the result of one launch.
 */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
