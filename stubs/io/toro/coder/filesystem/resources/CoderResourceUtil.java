package io.toro.coder.filesystem.resources;

import java.util.Optional;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Stand-in for the host's rules of the workspace layout: a project is an integration server instance, its top
 * folders are packages ("core" is the server's own), and a package keeps its services under "code".
 * Workspace paths read /instance/package/code/...
 */
public final class CoderResourceUtil {

    private CoderResourceUtil() {
    }

    public static boolean isIntegratePackage(IFolder folder) {
        return folder.getFullPath().segmentCount() == 2;
    }

    public static boolean isIntegrateCorePackage(IFolder folder) {
        return isIntegratePackage(folder) && "core".equals(folder.getName());
    }

    public static boolean isCodeFolder(IFolder folder) {
        return folder.getFullPath().segmentCount() == 3 && "code".equals(folder.getName());
    }

    /** A folder anywhere below a package's code folder. */
    public static boolean isCodePackageFolder(IFolder folder) {
        return folder.getFullPath().segmentCount() > 3 && "code".equals(folder.getFullPath().segment(2));
    }

    public static String getInstanceName(String location) {
        return new Path(location).segment(0);
    }

    public static String getIntegratePackageName(String location) {
        return new Path(location).segment(1);
    }

    public static Optional<IFile> findFile(IPath path) {
        IResource member = ResourcesPlugin.getWorkspace().getRoot().findMember(path.toString());
        return member instanceof IFile ? Optional.of((IFile) member) : Optional.empty();
    }
}
