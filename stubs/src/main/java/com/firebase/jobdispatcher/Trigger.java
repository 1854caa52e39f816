/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): the triggers a job can have. Only what the app calls.
 */
package com.firebase.jobdispatcher;

public final class Trigger {

    public static final JobTrigger.ImmediateTrigger NOW = new JobTrigger.ImmediateTrigger();

    private Trigger() {
    }
}
