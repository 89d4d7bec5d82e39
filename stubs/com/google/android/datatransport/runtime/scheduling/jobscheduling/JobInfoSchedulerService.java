// Stand-in for datatransport's JobInfoSchedulerService (not served): a JobService; its jobs are its own business.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
