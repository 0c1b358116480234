/*
 * Binder interface (IInterface) for callbacks that write data into a file descriptor, close a
 * descriptor, or deliver a result.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzba;
import com.google.android.gms.internal.ads.zzbxj;

public interface FileTransferCallback extends IInterface {
  void closeFile(ParcelFileDescriptor parcelFileDescriptor);

  void onResult(zzba result);

  void writeToFile(ParcelFileDescriptor parcelFileDescriptor, zzbxj data);
}
