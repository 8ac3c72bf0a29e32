/*
 * This page must sit in an AbstractCoderWizard, since createControl casts its wizard to that
 * class; the location and name are only checked to be non-blank after trimming.
 */
package io.toro.coder.integrate.ui.resource;

import io.toro.coder.help.provider.StaticContextProvider;
import io.toro.coder.ui.wizard.AbstractCoderWizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Stand-in for the host's wizard page that asks for a new file's location (a workspace folder, by default the
 * wizard's selected folder) and name; the file gets the page's extension.
 */
public class NewFileWizardPage extends WizardPage {

    private final String extension;

    private String defaultName = "";

    private String helpContextId;

    private Text location;

    private Text name;

    public NewFileWizardPage(String title, String description, String extension) {
        super(title);
        setTitle(title);
        setDescription(description);
        this.extension = extension;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setHelpContextId(String helpContextId) {
        this.helpContextId = helpContextId;
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        location = field(composite, "Location:", ((AbstractCoderWizard) getWizard()).getSelectedFolder()
            .map(folder -> folder.getFullPath().toString()).orElse(""));
        name = field(composite, "Name:", defaultName);
        updatePageComplete();
        setControl(composite);
        StaticContextProvider.setHelp(composite, helpContextId);
    }

    private Text field(Composite parent, String label, String value) {
        new Label(parent, SWT.NONE).setText(label);
        Text text = new Text(parent, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        text.setText(value);
        text.addModifyListener(e -> updatePageComplete());
        return text;
    }

    private void updatePageComplete() {
        setPageComplete(!getLocation().isBlank() && !getFilename().isBlank());
    }

    public String getLocation() {
        return location.getText().trim();
    }

    public String getFilename() {
        return name.getText().trim();
    }

    public String getFileExtension() {
        return extension;
    }
}
