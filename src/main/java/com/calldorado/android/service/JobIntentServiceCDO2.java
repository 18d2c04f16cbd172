/*
 * Enqueues intents for a background service and runs them one at a time on an AsyncTask.
 * enqueueWork looks up one cached worker per service component: on Android O and later a
 * JobSchedulerWorker adds each intent as a JobWorkItem to a job with a zero deadline; below O a
 * WakeLockWorker starts the service directly and holds a launch wake lock. In the service,
 * onCreate builds either a JobServiceEngineImpl (O and later) or picks up the worker and swaps its
 * wake locks (below O). Work then arrives through onStartJob or through onStartCommand into
 * compatQueue, and WorkerTask drains dequeueWork, calling onHandleWork and then complete for each
 * item.
 */
package com.calldorado.android.service;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.calldorado.util.FeatureGate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper for processing work that has been enqueued for a job/service. On API 26 or later,
 * a {@link JobServiceEngine} receives the work from the {@link JobScheduler}; on earlier
 * versions the service is started directly and a wakelock is held while it is pending.
 * <p>
 * Use {@link #enqueueWork(Context, Class, int, Intent)} to enqueue new work to be processed and
 * implement {@link #onHandleWork(Intent)} in a subclass to receive the work.
 */
public abstract class JobIntentServiceCDO2 extends Service {

    /**
     * One worker per service component for the life of the process; entries are added by getWorker
     * and never removed.
     */
    public static final HashMap<ComponentName, WorkerBase> sWorkers = new HashMap<>();

    /**
     * Set only below Android O; onDestroy calls its onStop to release the run wake lock.
     */
    public WorkerBase worker;
    /**
     * Set only on Android O and later, and stays null if the engine constructor throws.
     */
    public EngineCompat engine;
    /**
     * Non-null while a task is draining work, so startWorker never launches a second concurrent
     * task.
     */
    public WorkerTask workerTask;

    /**
     * Passed to AsyncTask.cancel; with false, an onHandleWork call already running is not
     * interrupted.
     */
    public boolean mayInterruptOnCancel = false;
    public boolean destroyed = false;

    /**
     * Lets the service use the job engine for binding and dequeuing without referring to
     * JobServiceEngine directly.
     */
    interface EngineCompat {
        IBinder provideBinder();
        WorkItem dequeueWork();
    }

    public JobIntentServiceCDO2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null compatQueue is how onStartCommand and onWorkerFinished recognise the job
            // engine path.
            compatQueue = null;
        } else {
            // Below O, intents delivered to onStartCommand wait here until WorkerTask takes them.
            compatQueue = new ArrayList<>();
        }
    }

    /**
     * Handles one work item. It is called on the background thread of an AsyncTask, and the
     * item is completed as soon as this method returns.
     */
    public abstract void onHandleWork(Intent intent);

    /**
     * Per-component scheduling strategy created by getWorker; the base onStart, onStop and
     * onServiceStopped do nothing.
     */
    static abstract class WorkerBase {
        public final ComponentName componentName;

        public boolean hasJobId;
        public int jobId;

        public WorkerBase(ComponentName name) {
            componentName = name;
        }

        public void onStart() {
        }

        public void onStop() {
        }

        public abstract void enqueue(Intent work);

        /**
         * The first call records the ID; later calls must pass the same one, e.g. 5 then 5 is
         * accepted, 5 then 7 throws IllegalArgumentException.
         */
        public final void ensureJobId(int jobId) {
            if (!hasJobId) {
                hasJobId = true;
                this.jobId = jobId;
            } else if (this.jobId != jobId) {
                throw new IllegalArgumentException("Given job ID " + jobId
                        + " is different than previous " + this.jobId);
            }
        }

        public void onServiceStopped() {}

    }

    /**
     * Below O, keeps the device awake from startService until the service finishes: the launch
     * lock covers the wait for the service to start and the run lock covers processing.
     */
    static final class WakeLockWorker extends WorkerBase {
        public final PowerManager.WakeLock launchWakeLock;
        public final PowerManager.WakeLock runWakeLock;
        public final Context appContext;
        public boolean startRequested;
        public boolean running;

        /**
         * Creates a scheduler that uses a wake lock, for use before Android O.
         */
        public WakeLockWorker(Context context, ComponentName cn) {
            super(cn);
            appContext = context.getApplicationContext();

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            launchWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, cn.getClassName() + ":launch");
            // Not reference counted, so one release undoes any number of acquires and repeated
            // acquires do not stack.
            launchWakeLock.setReferenceCounted(false);
            runWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, cn.getClassName() + ":run");
            runWakeLock.setReferenceCounted(false);
        }

        @Override
        public final void onStop() {
            // Runs from the service's onDestroy.
            synchronized (this) {
                // Make sure we return to the state where the launch wake lock will be acquired.
                if (startRequested) {
                    // A start was requested but not yet delivered, so the launch lock is taken
                    // again (60 s cap) to cover the gap until the next instance starts.
                    launchWakeLock.acquire(60_000L);
                }
                running = false;
                runWakeLock.release();
            }
        }

        @Override
        public final void onStart() {
            synchronized (this) {
                // Swap the launch wake lock for the run wake lock once processing starts.
                if (!running) {
                    running = true;
                    // The run wake lock has no timeout; it is released in onStop().
                    runWakeLock.acquire();
                    launchWakeLock.release();
                }
            }
        }

        @Override
        public final void enqueue(Intent work) {
            // Copies the intent so setting the component does not change the caller's object.
            Intent intent = new Intent(work);
            intent.setComponent(componentName);

            // startService returns null when no matching service exists; then no flag is set and
            // no wake lock is taken.
            if (appContext.startService(intent) != null) {
                synchronized (this) {
                    if (!startRequested) {
                        startRequested = true;
                        // Hold the launch wake lock (with a timeout) until the started
                        // service begins processing.
                        if (!running) {
                            // If the service is already running, the run lock already keeps the
                            // device awake.
                            launchWakeLock.acquire(60_000L);
                        }
                    }
                }
            }
        }

        @Override
        public final void onServiceStopped() {
            // onStartCommand calls this, so the next enqueue sets startRequested again and may
            // take the launch lock.
            synchronized (this) {
                // Called when the service receives a start command.
                startRequested = false;
            }
        }
    }

    /**
     * On O and later every enqueue adds a work item to the same job, identified by the job ID
     * given when the worker was created.
     */
    static final class JobSchedulerWorker extends WorkerBase {
        public final JobInfo jobInfo;
        public final JobScheduler jobScheduler;

        public JobSchedulerWorker(Context context, ComponentName cn, int jobId) {
            super(cn);
            ensureJobId(jobId);
            // An override deadline of 0 lets the job run without waiting for other constraints.
            jobInfo = new JobInfo.Builder(jobId, componentName)
                    .setOverrideDeadline(0L)
                    .build();
            jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(
                    Context.JOB_SCHEDULER_SERVICE);
        }

        @Override
        public final void enqueue(Intent work) {
            jobScheduler.enqueue(jobInfo, new JobWorkItem(work));
        }
    }

    public static final Object sLock = new Object();
    /**
     * Enqueue work for processing in the service.
     *
     * @param context   Context for starting work.
     * @param cls       Explicit class of the service that handles this work
     * @param jobId     ID of a job, must be the same for each enqueue of the same class
     * @param work      Intent you want to send for work
     */
    public static void enqueueWork(Context context, Class cls, int jobId, Intent work) {
        // The component is built before the null check, so a bad class fails before a null work
        // intent is reported.
        ComponentName cn = new ComponentName(context, cls);
        if (work == null) {
            throw new IllegalArgumentException("work must not be null");
        }
        // Serialises lookup, creation and enqueueing on the shared worker map across callers.
        synchronized (sLock) {
            // Passes hasJobId as true, so on O and later creating the worker here cannot throw.
            WorkerBase w = getWorker(context, cn, true, jobId);
            // Rejects a job ID that differs from the one the component's worker already uses.
            w.ensureJobId(jobId);
            w.enqueue(work);
        }
    }
    public final ArrayList<IntentWorkItem> compatQueue;

    interface WorkItem {
        Intent getIntent();
        void complete();
    }

    /**
     * Below O, one item per onStartCommand call; completing it calls stopSelf with its start ID,
     * which stops the service only if no later start ID has arrived.
     */
    final class IntentWorkItem implements WorkItem {
        public final Intent intent;
        public final int startId;

        public IntentWorkItem(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        public final Intent getIntent() {
            return intent;
        }

        @Override
        public final void complete() {
            stopSelf(startId);
        }
    }

    /**
     * Loops until dequeueWork returns null, handling and completing one item at a time on a
     * background thread.
     */
    final class WorkerTask extends AsyncTask<Void, Void, Void> {
        public WorkerTask() {}

        @Override
        public final Void doInBackground(Void... params) {
            for (;;) {
                WorkItem work = dequeueWork();
                if (work == null) {
                    break;
                }
                onHandleWork(work.getIntent());
                work.complete();   // Complete the work!
            }
            return null;
        }

        /**
         * Both onCancelled and onPostExecute run on the main thread and release the slot held by
         * workerTask.
         */
        @Override
        public final void onCancelled(Void aVoid) {
            onWorkerFinished();
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            onWorkerFinished();
        }
    }

    public final void startWorker() {
        if (workerTask == null) {
            workerTask = new WorkerTask();
            // Uses the shared thread pool instead of AsyncTask's default serial executor.
            workerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Always returns true; onStopJob returns this to JobScheduler, which asks for the job to be
     * rescheduled.
     */
    public final boolean cancelWorker() {
        if (workerTask != null) {
            workerTask.cancel(mayInterruptOnCancel);
        }
        destroyed = true;
        return true;
    }

    /**
     * Acts only below O; clearing workerTask lets startWorker start a new task.
     */
    public final void onWorkerFinished() {
        if (compatQueue != null) {
            synchronized (compatQueue) {
                workerTask = null;
                // Check for more work.
                if (compatQueue != null && compatQueue.size() > 0) {
                    startWorker();
                }
            }
        }
    }

    /**
     * Takes the next work item from the job engine, or from the local queue when there is no engine.
     */
    public final WorkItem dequeueWork() {
        // On O and later the job parameters are the queue; below O items come from compatQueue in
        // arrival order.
        if (engine != null) {
            return engine.dequeueWork();
        } else {
            synchronized (compatQueue) {
                return compatQueue.size() > 0 ? compatQueue.remove(0) : null;
            }
        }
    }

    final class JobServiceEngineImpl extends JobServiceEngine implements EngineCompat {
        public final JobIntentServiceCDO2 service;
        /**
         * Guards jobParams, which onStopJob clears while the worker thread dequeues and completes
         * items.
         */
        public final Object lock = new Object();
        public JobParameters jobParams;

        /**
         * Completion goes to JobParameters.completeWork only while the job is still active;
         * failures are reported as an event and not rethrown.
         */
        final class JobWorkItemWrapper implements WorkItem {
            public final JobWorkItem workItem;

            public JobWorkItemWrapper(JobWorkItem workItem) {
                this.workItem = workItem;
            }

            @Override
            public final Intent getIntent() {
                return workItem.getIntent();
            }

            @Override
            public final void complete() {
                synchronized (lock) {
                    if (jobParams != null) {
                        try {
                            jobParams.completeWork(workItem);
                        } catch (Exception e) {
                            FeatureGate.trackEvent(JobIntentServiceCDO2.this, "cdo_completework_exception", FeatureGate.StatTarget.firebase, e.getMessage());
                        }
                    }
                }
            }
        }



        public JobServiceEngineImpl(JobIntentServiceCDO2 service) {
            super(service);
            this.service = service;
        }

        @Override
        public final IBinder provideBinder() {
            return getBinder();
        }

        @Override
        public final boolean onStartJob(JobParameters params) {
            // Stored before startWorker so the worker's first dequeueWork finds the parameters.
            jobParams = params;
            service.startWorker();
            // True tells JobScheduler the job keeps running after this callback returns.
            return true;
        }

        @Override
        public final boolean onStopJob(JobParameters params) {
            boolean result = service.cancelWorker();
            synchronized (lock) {
                // With jobParams null, later dequeueWork calls return null, ending the worker
                // loop, and complete does nothing.
                jobParams = null;
            }
            return result;
        }

        @Override
        public final WorkItem dequeueWork() {
            try {
                JobWorkItem jwi = null;
                synchronized (lock) {
                    if (jobParams == null) {
                        return null;
                    }
                    jwi = jobParams.dequeueWork();
                }
                if (jwi != null) {
                    // Sets the extras class loader so extras holding the app's own Parcelable
                    // classes can be read.
                    jwi.getIntent().setExtrasClassLoader(service.getClassLoader());
                    return new JobWorkItemWrapper(jwi);
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any exception is reported and treated as no work, which ends the worker loop.
                FeatureGate.trackEvent(JobIntentServiceCDO2.this, "cdo_dequeue_security_exception", FeatureGate.StatTarget.firebase, e.getMessage());
                return null;
            }
        }
    }

    /**
     * Returns the worker for the component, creating it if necessary.
     */
    public static WorkerBase getWorker(Context context, ComponentName cn, boolean hasJobId, int jobId) {
        WorkerBase w = sWorkers.get(cn);
        if (w == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!hasJobId) {
                    throw new IllegalArgumentException("Can't be here without a job id");
                }
                w = new JobSchedulerWorker(context, cn, jobId);
            } else {
                w = new WakeLockWorker(context, cn);
            }
            sWorkers.put(cn, w);
        }
        return w;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Below O there is no engine and the service cannot be bound.
        if (engine != null) {
            return engine.provideBinder();
        } else {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // If the engine cannot be created, the failure is reported and engine stays null.
            try {
                engine = new JobServiceEngineImpl(this);
            } catch (Exception e) {
                FeatureGate.trackEvent(JobIntentServiceCDO2.this, "cdo_new_JobServiceEngineImpl_exception", FeatureGate.StatTarget.firebase, e.getMessage());
            }

            worker = null;
        } else {
            engine = null;
            ComponentName cn = new ComponentName(this, this.getClass());
            // Below O, reuses the worker that enqueueWork created for this class, or creates one,
            // then swaps its launch lock for the run lock.
            worker = getWorker(this, cn, false, 0);
            worker.onStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (worker != null) {
            worker.onStop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only below O; on O and later work arrives through the job engine instead.
        if (compatQueue != null) {
            // Clears startRequested so the next enqueue takes the launch lock again.
            worker.onServiceStopped();
            synchronized (compatQueue) {
                if (intent == null) {
                    // A null intent is replaced by an empty one, so onHandleWork is never given
                    // null.
                    intent = new Intent();
                }
                compatQueue.add(new IntentWorkItem(intent, startId));
                startWorker();
            }
            // Asks the system to redeliver intents whose start was not yet stopped if the process
            // is killed.
            return START_REDELIVER_INTENT;
        }
        return START_NOT_STICKY;
    }

};
