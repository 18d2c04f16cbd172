// Stand-in for the caller-ID SDK's ad preloading job (com.calldorado.android.ad.AdLoadingJobService).
// No ad network is bundled: a job only logs and finishes.
package com.calldorado.android.ad;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.calldorado.android.CalldoradoLogger;

public class AdLoadingJobService extends JobService {

    public static void startJob(Context context, String from) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("from", from);
        JobInfo job = new JobInfo.Builder(4711, new ComponentName(context, AdLoadingJobService.class))
                .setExtras(extras)
                .setOverrideDeadline(0)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CalldoradoLogger.debug("AdLoadingJobService", "no ad networks, from " + params.getExtras().getString("from"));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
