/*
 * Callbacks to check an event code, handle an intent and finish a job, with an optional reschedule
 * request.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobEventListener {
  boolean isSupported(int eventCode);

  void handleIntent(Intent intent);

  void finishJob(JobParameters jobParameters, boolean needsReschedule);
}
