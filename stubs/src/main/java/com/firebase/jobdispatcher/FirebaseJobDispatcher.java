/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): the dispatcher that schedules jobs through a Driver. Only what the app calls.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;
    public static final int SCHEDULE_RESULT_UNSUPPORTED_TRIGGER = 3;
    public static final int SCHEDULE_RESULT_BAD_SERVICE = 4;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver == null ? SCHEDULE_RESULT_NO_DRIVER_AVAILABLE : driver.schedule(job);
    }

    /** Schedules the job or throws ScheduleFailedException. */
    public void mustSchedule(Job job) {
        int result = schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS)
            throw new ScheduleFailedException("Failed to schedule " + job.getTag() + ": result " + result);
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
