// Replacement for androidx.core's ContextCompat and BundleCompat, as the code calls them.
package compat;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;

import java.util.concurrent.Executor;

public final class CompatUtils {
    public static <T extends Parcelable> T getParcelable(String key, Bundle bundle) {
        return bundle.getParcelable(key);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Unlike ContextCompat, this needs API 28 for Context.getMainExecutor.
     */
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
