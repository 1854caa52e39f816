/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): the driver. The library's one asks Google Play services to run the job;
 * this one runs it itself: a job with the immediate trigger (Trigger.NOW, the only trigger the
 * app uses) is started at once as the job's service with the ACTION_EXECUTE intent, which
 * JobService turns into onStartJob. Only what the app calls.
 */
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int schedule(Job job) {
        if (!(job.getTrigger() instanceof JobTrigger.ImmediateTrigger))
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNSUPPORTED_TRIGGER;
        if (job.getServiceClass() == null || job.getTag() == null)
            return FirebaseJobDispatcher.SCHEDULE_RESULT_BAD_SERVICE;
        Intent intent = new Intent(JobService.ACTION_EXECUTE).setClass(context, job.getServiceClass());
        job.writeTo(intent);
        try {
            ComponentName started = context.startService(intent);
            // null: the service is not declared in the manifest
            return started != null ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                    : FirebaseJobDispatcher.SCHEDULE_RESULT_BAD_SERVICE;
        } catch (RuntimeException e) {
            Log.e("GooglePlayDriver", "Could not start " + job.getService() + ": " + e);
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }
}
