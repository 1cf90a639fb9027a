/*
 * WorkManager job that asks SimpleWidgetProvider to refresh the widget.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        System.out.println("WROKIGNG SJAFBASHFBAHA");
        try {
            SimpleWidgetProvider.requestUpdate(getApplicationContext());


        } catch (Exception e) {




        }

        // Any exception from the refresh is swallowed and success is returned every time, so
        // WorkManager never retries this job.
        return Result.success();
    }
}
