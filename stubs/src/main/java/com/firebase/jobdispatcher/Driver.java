/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): what hands a job to the system. Only what the app calls.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    /** One of FirebaseJobDispatcher's SCHEDULE_RESULT_ values. */
    int schedule(Job job);
}
