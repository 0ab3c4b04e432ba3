/*
 * Abstract base for WorkManager workers; passes the context and parameters unchanged to Worker.
 */
package com.localytics.androidx;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class BaseWorker extends Worker {
    public BaseWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
