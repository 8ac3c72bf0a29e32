/*
 * The builder keeps the display of the thread that creates it, so run needs a UI thread; a
 * throwing task ends the job with an error status, skipping onComplete, and runSync ignores guard,
 * rule and onComplete.
 */
package io.toro.coder.job.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure2;

/**
 * Stand-in for the host's builder of UI jobs: run schedules the task as an Eclipse job and hands its result to
 * onComplete on the display thread, unless the guarded control is disposed by then; runSync runs the task at once.
 */
public class CoderUIJobBuilder<T> {

    private final String name;

    private final Display display = Display.getCurrent();

    private Control guard;

    private ISchedulingRule rule;

    private Procedure2<IProgressMonitor, T> onComplete = (monitor, result) -> {
    };

    private T result;

    private CoderUIJobBuilder(String name) {
        this.name = name;
    }

    public static <T> CoderUIJobBuilder<T> createJob(String name) {
        return new CoderUIJobBuilder<>(name);
    }

    public static <T> CoderUIJobBuilder<T> createJob(String name, Procedure1<CoderUIJobBuilder<T>> init) {
        CoderUIJobBuilder<T> builder = new CoderUIJobBuilder<>(name);
        init.apply(builder);
        return builder;
    }

    public CoderUIJobBuilder<T> guard(Control control) {
        this.guard = control;
        return this;
    }

    public CoderUIJobBuilder<T> rule(ISchedulingRule rule) {
        this.rule = rule;
        return this;
    }

    public void setRule(ISchedulingRule rule) {
        this.rule = rule;
    }

    public CoderUIJobBuilder<T> onComplete(Procedure2<IProgressMonitor, T> onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    public Job run(Function1<IProgressMonitor, T> task) {
        Job job = Job.create(name, monitor -> {
            try {
                T value = task.apply(monitor);
                display.asyncExec(() -> {
                    if (guard == null || !guard.isDisposed()) {
                        onComplete.apply(monitor, value);
                    }
                });
                return Status.OK_STATUS;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new Status(IStatus.ERROR, "io.toro.coder.job", name, e);
            }
        });
        job.setRule(rule);
        job.schedule();
        return job;
    }

    public CoderUIJobBuilder<T> runSync(Function1<? super IProgressMonitor, ? extends T> task) {
        result = task.apply(new NullProgressMonitor());
        return this;
    }

    public T getResult() {
        return result;
    }
}
