package io.toro.coder.ui.wizard;

import io.toro.coder.integrate.api.IntegrateInstanceManager;
import io.toro.coder.integrate.api.http.CoderHttpService;

import java.util.Optional;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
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
        IResource folder = first instanceof IFile ? ((IFile) first).getParent() : (IResource) null;
        selectedFolder = Optional.ofNullable(first instanceof IFolder ? (IFolder) first : folder instanceof IFolder ? (IFolder) folder : null);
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
}
