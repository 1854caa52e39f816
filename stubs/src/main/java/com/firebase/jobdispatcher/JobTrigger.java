/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): when a job runs. Only the immediate trigger (Trigger.NOW) that the app uses.
 */
package com.firebase.jobdispatcher;

public class JobTrigger {

    JobTrigger() {
    }

    /** Run the job as soon as it is scheduled. */
    public static final class ImmediateTrigger extends JobTrigger {
        ImmediateTrigger() {
        }
    }
}
