/*
 * Immutable request to start an IntentSender for a result, carrying an optional fill-in Intent and
 * a flags mask and value pair. writeToParcel flattens it in a fixed order: sender, fill-in Intent,
 * mask, values.
 */
package activityresult;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class IntentSenderRequest implements Parcelable {

    public static final Creator<IntentSenderRequest> CREATOR = new ParcelCreator(16);

    public final Intent fillInIntent;

    public final int flagsMask;

    public final int flagsValues;

    public final IntentSender intentSender;

    public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both objects go through writeParcelable, which also records a null, so a missing fill-in
        // Intent needs no separate presence flag.
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.fillInIntent, flags);
        dest.writeInt(this.flagsMask);
        dest.writeInt(this.flagsValues);
    }
}
