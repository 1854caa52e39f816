/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): a job: which JobService runs it, its tag, trigger and whether it
 * replaces a running job of the same tag. It travels to the service in the ACTION_EXECUTE
 * intent's extras. Only what the app calls.
 */
package com.firebase.jobdispatcher;

import android.content.Intent;

public final class Job implements JobParameters {

    private static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";
    private static final String EXTRA_SERVICE = "com.firebase.jobdispatcher.service";
    private static final String EXTRA_REPLACE = "com.firebase.jobdispatcher.replace_current";

    private final Class<? extends JobService> serviceClass;
    private final String service;
    private final String tag;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;

    private Job(Class<? extends JobService> serviceClass, String service, String tag, JobTrigger trigger,
                boolean replaceCurrent) {
        this.serviceClass = serviceClass;
        this.service = service;
        this.tag = tag;
        this.trigger = trigger;
        this.replaceCurrent = replaceCurrent;
    }

    Class<? extends JobService> getServiceClass() {
        return serviceClass;
    }

    public String getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    void writeTo(Intent intent) {
        intent.putExtra(EXTRA_TAG, tag)
                .putExtra(EXTRA_SERVICE, service)
                .putExtra(EXTRA_REPLACE, replaceCurrent);
    }

    /** The job an ACTION_EXECUTE intent carries (its trigger has fired: it runs now). */
    static Job readFrom(Intent intent) {
        return new Job(null, intent.getStringExtra(EXTRA_SERVICE), intent.getStringExtra(EXTRA_TAG), Trigger.NOW,
                intent.getBooleanExtra(EXTRA_REPLACE, false));
    }

    public static final class Builder {

        private Class<? extends JobService> serviceClass;
        private String tag;
        private JobTrigger trigger = Trigger.NOW;
        private boolean replaceCurrent;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /** The job runs at once: how long it would outlive a reboot doesn't come into it. */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Job build() {
            return new Job(serviceClass, serviceClass == null ? null : serviceClass.getName(), tag, trigger,
                    replaceCurrent);
        }
    }
}
