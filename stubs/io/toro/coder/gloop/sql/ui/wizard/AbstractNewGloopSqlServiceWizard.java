package io.toro.coder.gloop.sql.ui.wizard;

import io.toro.coder.integrate.ui.resource.NewFileWizardPage;
import io.toro.coder.ui.wizard.AbstractCoderWizard;
import io.toro.gloop.service.sql.AbstractSqlService;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Stand-in for the host's base of New SQL service wizards: a file page and a config page; Finish writes
 * &lt;location&gt;/&lt;name&gt;.&lt;extension&gt; holding the service made by the subclass, and opens it.
 */
public abstract class AbstractNewGloopSqlServiceWizard extends AbstractCoderWizard {

    protected NewFileWizardPage locationPage;

    protected AbstractNewGloopSqlServiceWizardConfigPage configPage;

    protected AbstractNewGloopSqlServiceWizard(String title, ImageDescriptor image) {
        super(title, image);
    }

    protected abstract NewFileWizardPage createFilePage();

    protected abstract AbstractNewGloopSqlServiceWizardConfigPage createConfigPage();

    protected abstract AbstractSqlService createGloopService();

    @Override
    public void addPages() {
        locationPage = createFilePage();
        configPage = createConfigPage();
        addPage(locationPage);
        addPage(configPage);
    }

    @Override
    public boolean performFinish() {
        String contents = createGloopService().marshall();
        return writeAndOpen(locationPage.getLocation(), locationPage.getFilename(), locationPage.getFileExtension(), () -> contents);
    }
}
