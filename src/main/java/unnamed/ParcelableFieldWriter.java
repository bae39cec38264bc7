/*
 * Writes a Parcelable field into a Parcel between beginHeader and finishHeader calls that share a
 * start position. A null value writes a zero header, and only when forceWriteNullBody is set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class ParcelableFieldWriter implements ParcelConverter<Parcelable> {
  @Override
  public void write(Parcel parcel, Field field, int depth, Parcelable value, int flags, boolean forceWriteNullBody) {
    if (value == null) {
      if (forceWriteNullBody) {
        ParcelUtils.writeHeader(parcel, depth, 0);
      }
    } else {
      int start = ParcelUtils.beginHeader(parcel, depth);
      value.writeToParcel(parcel, flags);
      ParcelUtils.finishHeader(parcel, start);
    }
  }
}
