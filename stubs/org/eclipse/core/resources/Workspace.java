package org.eclipse.core.resources;

import io.toro.coder.gloop.cassandra.core.contenttype.GloopCassandraServiceContentDescriber;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;

/**
 * Stand-in for the IDE workspace, backed by a plain directory: every resource is read from disk when asked, so there
 * is no cache to refresh. The content of a .gloop file is described by the host's Cassandra content describer.
 */
final class Workspace implements IWorkspace, IWorkspaceRoot {

    static final Workspace ROOT = new Workspace();

    @Override
    public IWorkspaceRoot getRoot() {
        return this;
    }

    @Override
    public IResource findMember(String path) {
        IPath fullPath = Path.ROOT.append(path);
        File file = location(fullPath).toFile();
        // An empty path gives null here, while Eclipse's workspace root returns itself for it.
        if (!file.exists() || fullPath.segmentCount() == 0) {
            return null;
        }
        return fullPath.segmentCount() == 1 ? new Project(fullPath) : file.isDirectory() ? new Folder(fullPath) : new WorkspaceFile(fullPath);
    }

    @Override
    public IFile getFile(IPath path) {
        // There is no check that the path has at least a project and a file name, which Eclipse's
        // workspace root asserts.
        return new WorkspaceFile(Path.ROOT.append(path));
    }

    static IPath location(IPath fullPath) {
        return Path.fromOSString(new File(System.getProperty("workspace", "target/workspace")).getAbsolutePath()).append(fullPath);
    }

    private abstract static class Resource implements IResource {

        final IPath path;

        Resource(IPath path) {
            this.path = path;
        }

        @Override
        public String getName() {
            return path.lastSegment();
        }

        @Override
        public String getFileExtension() {
            return path.getFileExtension();
        }

        @Override
        public IPath getFullPath() {
            return path;
        }

        @Override
        public IPath getLocation() {
            return location(path);
        }

        @Override
        public IProject getProject() {
            return new Project(path.uptoSegment(1));
        }

        @Override
        public IResource getParent() {
            // A project's parent is null here. In Eclipse it is the workspace root.
            return path.segmentCount() <= 1 ? null : path.segmentCount() == 2 ? getProject() : new Folder(path.removeLastSegments(1));
        }

        @Override
        public boolean exists() {
            return getLocation().toFile().exists();
        }

        @Override
        public void refreshLocal(int depth, IProgressMonitor monitor) {
            // read from disk on every call: nothing is cached
        }

        @Override
        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass() && ((Resource) other).path.equals(path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }

        @Override
        public String toString() {
            return path.toString();
        }
    }

    private static class Folder extends Resource implements IFolder {

        Folder(IPath path) {
            super(path);
        }

        @Override
        public IFolder getFolder(String name) {
            return new Folder(path.append(name));
        }
    }

    private static class Project extends Resource implements IProject {

        Project(IPath path) {
            super(path);
        }

        @Override
        public IResource[] members() {
            // A project missing on disk gives an empty array here, where Eclipse throws
            // CoreException.
            String[] names = getLocation().toFile().list();
            return names == null ? new IResource[0]
                : Arrays.stream(names).sorted().map(name -> ROOT.findMember(path.append(name).toString())).toArray(IResource[]::new);
        }
    }

    private static class WorkspaceFile extends Resource implements IFile {

        WorkspaceFile(IPath path) {
            super(path);
        }

        @Override
        public InputStream getContents() throws CoreException {
            try {
                return Files.newInputStream(getLocation().toFile().toPath());
            } catch (IOException e) {
                throw new CoreException(Status.error(e.toString(), e));
            }
        }

        @Override
        public void write(String contents) throws CoreException {
            try {
                Files.createDirectories(getLocation().toFile().toPath().getParent());
                Files.writeString(getLocation().toFile().toPath(), contents, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new CoreException(Status.error(e.toString(), e));
            }
        }

        @Override
        public IContentDescription getContentDescription() throws CoreException {
            // This is never null. Any file but .gloop gets an empty description, where Eclipse can
            // return null when no content type fits.
            Description description = new Description();
            if ("gloop".equals(getFileExtension())) {
                try (InputStream contents = getContents()) {
                    new GloopCassandraServiceContentDescriber().describe(contents, description);
                } catch (IOException e) {
                    throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", e.toString(), e));
                }
            }
            return description;
        }
    }

    private static class Description implements IContentDescription {

        private final Map<QualifiedName, Object> properties = new HashMap<>();

        @Override
        public boolean isRequested(QualifiedName key) {
            return true;
        }

        @Override
        public String getCharset() {
            return "UTF-8";
        }

        @Override
        public IContentType getContentType() {
            return null;
        }

        @Override
        public Object getProperty(QualifiedName key) {
            return properties.get(key);
        }

        @Override
        public void setProperty(QualifiedName key, Object value) {
            properties.put(key, value);
        }
    }
}
