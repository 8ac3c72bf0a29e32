package io.toro.coder.ui.wizard;

import io.toro.coder.integrate.api.IntegrateInstanceManager;
import io.toro.coder.integrate.api.http.CoderHttpService;

import java.util.Optional;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

/**
 * Stand-in for the host's base of wizards: the folder of the selection, the server instances and their HTTP client,
 * the host's services, and opening a file in its editor.
 */
public abstract class AbstractCoderWizard extends Wizard {

    protected final CoderHttpService httpService = new CoderHttpService();

    private final IntegrateInstanceManager integrateInstanceManager = new IntegrateInstanceManager();

    /** The selected folder, or the folder of the selected file. */
    protected Optional<IFolder> selectedFolder = Optional.empty();

    private IWorkbench workbench;

    protected AbstractCoderWizard(String title, ImageDescriptor image) {
        setWindowTitle(title);
        setDefaultPageImageDescriptor(image);
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        this.workbench = workbench;
        Object first = selection.getFirstElement();
        Object folder = first instanceof IFile ? ((IFile) first).getParent() : first;
        selectedFolder = Optional.ofNullable(folder instanceof IFolder ? (IFolder) folder : null);
    }

    public Optional<IFolder> getSelectedFolder() {
        return selectedFolder;
    }

    public IntegrateInstanceManager getIntegrateInstanceManager() {
        return integrateInstanceManager;
    }

    /** One of the host's services, by its type. */
    public <T> T getService(Class<T> type) throws ReflectiveOperationException {
        return type.getDeclaredConstructor().newInstance();
    }

    protected void openFileInEditor(IFile file) {
        workbench.openEditor(file);
    }

    /**
     * Finish of a wizard that makes a file: writes &lt;location&gt;/&lt;name&gt;.&lt;extension&gt; and opens it. A failure
     * to make the contents or to write them is shown, and keeps the wizard open.
     */
    protected boolean writeAndOpen(String location, String name, String extension, Callable<String> contents) {
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(location).append(name).addFileExtension(extension));
        try {
            file.write(contents.call());
        } catch (Exception e) {
            MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
            return false;
        }
        openFileInEditor(file);
        return true;
    }
}
