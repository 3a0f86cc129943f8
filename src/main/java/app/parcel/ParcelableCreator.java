/*
 * Serves as the Parcelable.Creator for several unrelated types, chosen by the int passed to the
 * constructor. createFromParcel and newArray switch on the same code, so each instance reads
 * objects of one type and builds arrays of that type.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.midelor.clean.model.ProcFile;
import com.midelor.compat.ComponentKey;
import com.tortadex.newtoncradle.NewtonCradleItem;

import pl.droidsonroids.gif.GifAnimationMetaData;

public final class ParcelableCreator implements Parcelable.Creator {
   public final int type;

   public ParcelableCreator(int type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      Object result;
      // Codes 0 to 3 call each class's Parcel constructor; any other value, including negatives,
      // goes to the GIF metadata class's own creator.
      switch(this.type) {
      case 0:
         result = new WrappedParcelable(parcel);
         break;
      case 1:
         result = new ProcFile(parcel);
         break;
      case 2:
         result = new ComponentKey(parcel);
         break;
      case 3:
         result = new NewtonCradleItem(parcel);
         break;
      default:
         result = GifAnimationMetaData.CREATOR.createFromParcel(parcel);
      }

      return result;
   }

   @Override
   public final Object[] newArray(int size) {
      Object[] result;
      // This switch must match the one in createFromParcel so that arrays hold the type being
      // read.
      switch(this.type) {
      case 0:
         result = new WrappedParcelable[size];
         break;
      case 1:
         result = new ProcFile[size];
         break;
      case 2:
         result = new ComponentKey[size];
         break;
      case 3:
         result = new NewtonCradleItem[size];
         break;
      default:
         result = new GifAnimationMetaData[size];
      }

      return result;
   }
}
