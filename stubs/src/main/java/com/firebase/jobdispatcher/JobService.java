/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): the service that runs jobs. An ACTION_EXECUTE intent (see GooglePlayDriver)
 * starts a job: onStartJob runs on the main thread; while it returns true the job keeps running
 * and the service stays started (restarted with its intent if the system kills it). A job
 * scheduled again under the same tag is ignored while it runs, unless it replaces the current
 * one: then the running one gets onStopJob first. Only what the app calls.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {

    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    private final Map<String, Job> running = new HashMap<>();

    /** Starts the job; true when work goes on after this returns. */
    public abstract boolean onStartJob(JobParameters job);

    /** Stops the job early; true asks for it to be run again later. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !ACTION_EXECUTE.equals(intent.getAction()))
            return START_NOT_STICKY;
        Job job = Job.readFrom(intent);
        JobParameters current = running.get(job.getTag());
        if (current != null) {
            if (!job.shouldReplaceCurrent())
                return START_REDELIVER_INTENT;
            running.remove(job.getTag());
            onStopJob(current);
        }
        running.put(job.getTag(), job);
        if (!onStartJob(job)) {
            running.remove(job.getTag());
            if (running.isEmpty())
                stopSelf(startId);
            return START_NOT_STICKY;
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
