package io.toro.coder.ui.text;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;

/**
 * Stand-in for the host's reader of a workspace file as a text document.
 */
public class DocumentReader implements AutoCloseable {

    private final IDocument document;

    private DocumentReader(IDocument document) {
        this.document = document;
    }

    public static DocumentReader read(IFile file) throws CoreException, IOException {
        try (InputStream contents = file.getContents()) {
            return new DocumentReader(new Document(new String(contents.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    public IDocument getDocument() {
        return document;
    }

    @Override
    public void close() {
        // the text was read whole: nothing stays open
    }
}
