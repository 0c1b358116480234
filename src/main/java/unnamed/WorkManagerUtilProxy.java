/*
 * Sends work-scheduling calls across a Binder. Each method writes the wrapper and then its
 * arguments into a fresh parcel, and transacts with its own code: 1, 2 or 3. The order of writes
 * must match the order in which the remote side reads them.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class WorkManagerUtilProxy extends BaseProxy implements WorkManagerUtil {
  public WorkManagerUtilProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.util.IWorkManagerUtil");
  }

  @Override
  public final boolean enqueueWork(ObjectWrapper wrapper, String str, String str2) {
    Parcel data = obtainData();
    ParcelCodec.writeInterface(data, wrapper);
    data.writeString(str);
    data.writeString(str2);
    // The reply's boolean is read before the reply is recycled; the reply must not be used after
    // that.
    Parcel reply = transactAndReadReply(1, data);
    boolean result = ParcelCodec.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final void cancelWork(ObjectWrapper wrapper) {
    Parcel data = obtainData();
    ParcelCodec.writeInterface(data, wrapper);
    // Cancelling expects no reply, so nothing is read or recycled here.
    transactNoReply(2, data);
  }

  @Override
  public final boolean enqueueOfflineBuffer(ObjectWrapper wrapper, com.google.android.gms.ads.internal.offline.buffering.zza zzaVar) {
    Parcel data = obtainData();
    ParcelCodec.writeInterface(data, wrapper);
    ParcelCodec.writeParcelable(data, zzaVar);
    Parcel reply = transactAndReadReply(3, data);
    boolean result = ParcelCodec.readBoolean(reply);
    reply.recycle();
    return result;
  }
}
