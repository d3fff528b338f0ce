package app.util;

/**
 * Runs its callback at most once. A callback set after {@link #run()} has been called is invoked
 * right away; setting a callback waits while the current one is still running.
 */
public final class ExecutionGuard {
    /**
     * Set under the lock together with running, so concurrent run() calls invoke the callback at
     * most once.
     */
    public boolean started;
    public Callback onRun;
    public boolean running;

    public ExecutionGuard() {
    }

    public void run() {
	    final Callback callback;
	    synchronized(this) {
            if(this.started) {
                return;
            }
            this.started = true;
            this.running = true;
            // The callback is read under the lock, so a concurrent setCallback either lands before
            // this read or waits until running is false.
            callback = this.onRun;
        }

        try {
            if(null != callback) {
                // Invoked outside the lock
                callback.invoke();
            }
        } finally {
            synchronized(this) {
                this.running = false;
                this.notifyAll();
            }
        }
    }

    public void setCallback(Callback onRun) {
        synchronized(this) {
            // Blocks until run() has finished its callback. An interrupt is swallowed and the wait
            // resumes.
            while (this.running) {
                try{
                    this.wait();
                } catch(InterruptedException ignored) {
                }
            }

            // Setting the same callback again does not invoke it a second time.
            if(this.onRun == onRun) {
                return;
            }

            this.onRun = onRun;

            if(!this.started) {
                return;
            }
        }
        // Runs outside the lock, and only if run() has already been called.
        onRun.invoke();
    }

    public interface Callback {
        void invoke();
    }
}
