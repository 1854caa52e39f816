/*
 * Stand-in for firebase-jobdispatcher (com.firebase:firebase-jobdispatcher, not served by Maven
 * Central): what a running job is told about itself. The app reads none of it: only the type.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
}
