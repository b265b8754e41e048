// Replacement for androidx.activity's ActivityResultContract: what a caller hands in to make the
// intent that a launch starts and to read what comes back.
package contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);
}
