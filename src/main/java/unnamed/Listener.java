/*
 * Turns the install-referrer connection result into either an InstallReferrerInfo passed to
 * onSuccess or a text reason passed to onFailure. On an OK setup it checks that the shared client
 * from InstallReferrerManager is ready, reads the referrer details, and parses the referrer string
 * as a URL to pull the utm_* and anid query parameters. Only the success path disconnects the
 * shared client afterwards, and each use of the callback tolerates it being null.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.text.StringsKt;

public final class Listener implements InstallReferrerStateListener {
    public final InstallReferrerCallback callback;

    public Listener(InstallReferrerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A dropped service connection is reported as a failure with the text "-1".
        InstallReferrerCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onFailure("-1");
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any code but OK is passed on as its decimal text, so 2 becomes "2".
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            InstallReferrerClient client = InstallReferrerManager.getClient();
            // An OK code with the shared client missing or not ready is reported as a failure
            // instead of being read.
            if (client == null || !client.isReady()) {
                InstallReferrerCallback currentCallback = callback;
                if (currentCallback != null) {
                    currentCallback.onFailure("Service not ready (OK but not connected).");
                }
            } else {
                try {
                    InstallReferrerClient client2 = InstallReferrerManager.getClient();
                    // getInstallReferrer may throw RemoteException, which the first catch below
                    // reports.
                    ReferrerDetails details = client2 != null ? client2.getInstallReferrer() : null;

                    String installReferrer = details != null ? details.getInstallReferrer() : null;
                    Long referrerClickTimestampSeconds = details != null ? Long.valueOf(details.getReferrerClickTimestampSeconds()) : null;
                    Long installBeginTimestampSeconds = details != null ? Long.valueOf(details.getInstallBeginTimestampSeconds()) : null;
                    Boolean googlePlayInstantParam = details != null ? Boolean.valueOf(details.getGooglePlayInstantParam()) : null;
                    // A referrer that is null, empty or does not start with "http"
                    // (case-sensitive, since ignoreCase is false) gets a fixed http URL and "?" in
                    // front, so its key=value pairs parse as a query. For example,
                    // "utm_source=x&utm_medium=y" yields utm_source "x" and utm_medium "y". A null
                    // referrer becomes the query text "null", so every parameter comes back null.
                    Uri url = Uri.parse((installReferrer == null) || (installReferrer.length() == 0) || (!StringsKt.startsWith(installReferrer, "http", false)) ? ("http://test.com?" + installReferrer) : installReferrer);
                    // Parameters absent from the query are null here and go into
                    // InstallReferrerInfo as null.
                    String utmSource = url.getQueryParameter("utm_source");
                    String utmMedium = url.getQueryParameter("utm_medium");
                    String utmTerm = url.getQueryParameter("utm_term");
                    String utmContent = url.getQueryParameter("utm_content");
                    String utmCampaign = url.getQueryParameter("utm_campaign");
                    String anid = url.getQueryParameter("anid");

                    InstallReferrerInfo info = new InstallReferrerInfo(
                            installReferrer,
                            utmSource,
                            utmMedium,
                            utmTerm,
                            utmContent,
                            utmCampaign,
                            anid,
                            referrerClickTimestampSeconds,
                            installBeginTimestampSeconds,
                            googlePlayInstantParam);

                    InstallReferrerCallback currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onSuccess(info);
                    }
                    // Disconnect runs only after onSuccess returns. If onSuccess throws, the
                    // generic catch below reports that through onFailure and the client stays
                    // connected.
                    InstallReferrerManager.disconnectInstance(InstallReferrerManager.INSTANCE);

                } catch (RemoteException e) {
                    // Both catch paths report the exception message through onFailure and leave
                    // the shared client connected.
                    e.printStackTrace();
                    InstallReferrerCallback currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onFailure("RemoteException installReferrer: " + e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    InstallReferrerCallback currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onFailure("Unexpected exception installReferrer: " + e.getMessage());
                    }
                }

            }
        } else {
            InstallReferrerCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onFailure(String.valueOf(responseCode));
            }
        }
    }
}
