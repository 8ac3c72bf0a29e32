/*
 * Shared setup, run once when the class loads: it points the workspace at target/test-workspace,
 * keeps error dialogs from opening and makes the display's realm the default. The helpers then act
 * for a user: they write workspace files, find widgets, pick combo items with the event a click
 * sends, and pump the UI until background jobs end.
 */
package io.toro.coder.gloop.cassandra.ui;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/** What the tests share: the display and its realm, a workspace of their own, and waiting for jobs. */
public final class TestHost {

    /**
     * Display.getDefault makes the display on its first call, so the thread that first touches
     * TestHost becomes the SWT UI thread.
     */
    public static final Display DISPLAY = Display.getDefault();

    static {
        System.setProperty("workspace", "target/test-workspace");
        ErrorDialog.AUTOMATED_MODE = true;
        // The anonymous subclass exists only to reach Realm's protected static setDefault;
        // isCurrent is just the abstract method it has to fill in.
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

    /** The widgets of a type in a control and below it, in order. */
    public static <T extends Control> List<T> widgets(Control control, Class<T> type, List<T> found) {
        // Pre-order, with the control before its children, so an index such as get(1) follows
        // creation order.
        if (type.isInstance(control)) {
            found.add(type.cast(control));
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                widgets(child, type, found);
            }
        }
        return found;
    }

    /** Picks an item of a combo as a user does. */
    public static void select(Combo combo, String item) {
        combo.select(combo.indexOf(item));
        // Combo.select sends no event, so the Selection listeners are fired by hand; a missing
        // item gives index -1, which select ignores.
        combo.notifyListeners(SWT.Selection, new Event());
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
        // False means the ten seconds ran out first, which callers assert on; settle(() -> true)
        // only waits for the jobs.
        return condition.getAsBoolean();
    }
}
