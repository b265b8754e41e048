/*
 * Immutable pair of an activity result code and an optional Intent that can cross process
 * boundaries as a Parcelable. writeToParcel emits the code, then a presence flag, then the
 * Intent's own fields, and toString prints the two standard codes by name.
 */
package activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class ActivityResult implements Parcelable {

    public static final Creator<ActivityResult> CREATOR = new ParcelCreator(15);

    public final int resultCode;

    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // The 0 or 1 flag tells the reader whether Intent fields follow, so a null data writes
        // just two ints.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    @Override
    public String toString() {
        // RESULT_OK (-1) and RESULT_CANCELED (0) print by name; any other code, such as 5, prints
        // as its number.
        String resultCodeString = (this.resultCode == Activity.RESULT_OK
                ? "RESULT_OK"
                : this.resultCode == Activity.RESULT_CANCELED
                ? "RESULT_CANCELED"
                : String.valueOf(this.resultCode));
        return new StringBuilder()
                .append("ActivityResult{")
                .append("resultCode=")
                .append(resultCodeString)
                .append(", data=")
                .append(this.data)
                .append('}')
                .toString();
    }
}
