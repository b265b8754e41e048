/*
 * Rebuilds ActivityResult and IntentSenderRequest objects from a Parcel for Android's Parcelable
 * machinery, reading fields in a fixed order, so the writing side and this reader must change
 * together. Any kind other than 15 takes the IntentSenderRequest path, not only 16.
 */
package parcel;

import activityresult.ActivityResult;
import activityresult.IntentSenderRequest;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 15 reads an ActivityResult, 16 an IntentSenderRequest, in the order their writeToParcel writes.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        if (kind == 15) {
            final int resultCode = source.readInt();
            // The 0/1 flag tells whether an Intent follows.
            return new ActivityResult(resultCode, source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source));
        }
        final IntentSender intentSender = source.readParcelable(IntentSender.class.getClassLoader());
        final Intent fillInIntent = source.readParcelable(Intent.class.getClassLoader());
        final int flagsMask = source.readInt();
        // The last int is the flags value, read after the mask; ActivityResultTest round-trips
        // mask 3 and value 1.
        return new IntentSenderRequest(intentSender, fillInIntent, flagsMask, source.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 15 ? new ActivityResult[size] : new IntentSenderRequest[size];
    }
}
