package io.toro.coder.gloop.cassandra.ui;

import java.util.function.BooleanSupplier;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

/** What the tests share: the display and its realm, a workspace of their own, and waiting for jobs. */
public final class TestHost {

    public static final Display DISPLAY = Display.getDefault();

    static {
        System.setProperty("workspace", "target/test-workspace");
        ErrorDialog.AUTOMATED_MODE = true;
        new Realm() {
            {
                setDefault(DisplayRealm.getRealm(DISPLAY));
            }

            @Override
            public boolean isCurrent() {
                return true;
            }
        };
    }

    private TestHost() {
    }

    public static IFile file(String path, String contents) throws Exception {
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path));
        file.write(contents);
        return file;
    }

    /** Runs the UI until the background jobs are done and the condition holds, for ten seconds at most. */
    public static boolean settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            while (DISPLAY.readAndDispatch()) {
                // dispatch all pending events
            }
            Thread.sleep(10);
        } while ((!Job.getJobManager().isIdle() || !condition.getAsBoolean()) && System.currentTimeMillis() < end);
        while (DISPLAY.readAndDispatch()) {
            // and those the jobs posted last
        }
        return condition.getAsBoolean();
    }
}
