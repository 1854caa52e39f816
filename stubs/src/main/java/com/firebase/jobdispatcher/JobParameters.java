/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): what a running job is told about itself.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {

    /** The class name of the JobService that runs the job. */
    String getService();

    String getTag();

    JobTrigger getTrigger();

    /** 1: until the next boot, 2: forever. */
    int getLifetime();

    /** Whether scheduling it stops a running job with the same tag and starts it anew. */
    boolean shouldReplaceCurrent();
}
