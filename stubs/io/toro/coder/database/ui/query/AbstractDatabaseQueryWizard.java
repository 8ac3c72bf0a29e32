package io.toro.coder.database.ui.query;

import io.toro.coder.ui.wizard.AbstractCoderWizard;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Stand-in for the host's base of wizards that save a database query file: Finish writes the subclass's query to
 * &lt;location&gt;/&lt;name&gt;.&lt;extension&gt; with the host's query serializer, and opens it.
 */
public abstract class AbstractDatabaseQueryWizard<Q> extends AbstractCoderWizard {

    protected AbstractDatabaseQueryWizard(String title, ImageDescriptor image) {
        super(title, image);
    }

    public abstract Q makeDatabaseQuery();

    public abstract String getLocation();

    public abstract String getFileExtension();

    public abstract String fileName();

    @Override
    public boolean performFinish() {
        return writeAndOpen(getLocation(), fileName(), getFileExtension(),
            () -> getService(DatabaseQuerySerializer.class).serialize(makeDatabaseQuery()));
    }
}
