package io.toro.coder.host;

import io.toro.coder.gloop.cassandra.core.contenttype.GloopCassandraServiceContentDescriber;
import io.toro.coder.gloop.sql.ui.AbstractGloopSqlServiceEditor;
import io.toro.coder.gloop.ui.serviceviewer.property.GloopServicePropertiesView;
import io.toro.coder.gloop.ui.serviceviewer.property.GloopServicePropertyProvider;
import io.toro.coder.help.provider.StaticContextProvider;
import io.toro.coder.help.provider.StructuredSelectionContextProvider;
import io.toro.coder.ui.wizard.AbstractCoderWizard;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.help.IContextProvider;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host IDE's launcher: it opens a display and the workspace directory (seeded from stubs/workspace
 * when new) and does what the IDE does when a user picks a contribution, finding each one through the plug-in's
 * registration: plugin.xml and the component descriptions under OSGI-INF/.
 * <pre>
 *   new &lt;folder&gt;       the New wizard, with that workspace folder selected
 *   export &lt;file&gt;      the export wizard registered for the file's extension (else the first)
 *   open &lt;file.gloop&gt;  the service's editor, with the Properties view (F1 shows the editor's help)
 *   help &lt;file&gt;        what F1 in the navigator shows for the file
 * </pre>
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        File workspace = new File(System.getProperty("workspace", "target/workspace"));
        if (!workspace.exists()) {
            FileUtils.copyDirectory(new File("stubs/workspace"), workspace);
        }
        Display display = new Display();
        Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
            String command = args.length < 2 ? "" : args[0];
            IResource target = args.length < 2 ? null : ResourcesPlugin.getWorkspace().getRoot().findMember(args[1]);
            if (command.equals("help")) {
                System.out.println(help(target));
            } else if (command.equals("new") || command.equals("export")) {
                openWizard(command.equals("new") ? extensions("org.eclipse.ui.newWizards").get(0) : exportWizard(target), target);
            } else if (command.equals("open")) {
                WORKBENCH.openEditor((IFile) target);
            } else {
                text(display, "Stand-in host", "Usage: new <folder> | export <file> | open <file.gloop> | help <file>\nWorkspace: "
                    + workspace.getAbsolutePath());
            }
            while (display.getShells().length > 0) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        });
        display.dispose();
    }

    /** The workbench: a file opens in the editor registered for it, any other file as plain text. */
    public static final IWorkbench WORKBENCH = file -> {
        Element editor = extensions("org.eclipse.ui.editors").stream().filter(e -> editorFor(e, file)).findFirst().orElse(null);
        try {
            if (editor == null) {
                text(Display.getCurrent(), file.getName(), FileUtils.readFileToString(file.getLocation().toFile(), StandardCharsets.UTF_8));
                return;
            }
            AbstractGloopSqlServiceEditor<?, ?> part = create(editor);
            part.init(() -> () -> Launcher.WORKBENCH, () -> file);
            // Each editor gets its own shell in this stub, unlike the Eclipse workbench, which
            // opens editors as tabs of the workbench window and brings forward an editor already
            // open on the same file.
            Shell shell = new Shell(Display.getCurrent());
            shell.setText(file.getName() + " - " + editor.getAttribute("name"));
            shell.setLayout(new FillLayout());
            SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
            part.createPartControl(sash);
            Composite properties = new Composite(sash, SWT.BORDER);
            GloopServicePropertiesView.create(properties, part.getGloopServiceObservable(), components(GloopServicePropertyProvider.class));
            sash.setWeights(3, 1);
            Menu bar = new Menu(shell, SWT.BAR);
            MenuItem fileMenu = new MenuItem(bar, SWT.CASCADE);
            fileMenu.setText("&File");
            fileMenu.setMenu(new Menu(shell, SWT.DROP_DOWN));
            MenuItem save = new MenuItem(fileMenu.getMenu(), SWT.PUSH);
            save.setText("&Save\tCtrl+S");
            save.setAccelerator(SWT.MOD1 + 'S');
            save.addListener(SWT.Selection, e -> {
                try {
                    part.doSave();
                } catch (Exception ex) {
                    MessageDialog.openError(shell, "Save", ex.toString());
                }
            });
            shell.setMenuBar(bar);
            // A help request anywhere in the window reaches the shell: the part's help context, as the workbench shows it.
            shell.addHelpListener(e -> StaticContextProvider.show(shell, part.getAdapter(IContextProvider.class)));
            shell.setSize(1300, 650);
            shell.open();
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.openError(null, "Open " + file.getName(), e.toString());
        }
    };

    private static boolean editorFor(Element editor, IFile file) {
        try {
            return List.of(editor.getAttribute("extensions").split(",")).contains(file.getFileExtension())
                && (editor.getElementsByTagName("contentTypeBinding").getLength() == 0 || file.getContentDescription()
                    .getProperty(GloopCassandraServiceContentDescriber.GLOOP_CASSANDRA_CONTENT_TYPE) == Boolean.TRUE);
        } catch (Exception e) {
            return false;
        }
    }

    /** The export wizard registered for the file's extension, else the first one, as if the user picked it. */
    private static Element exportWizard(IResource target) {
        List<Element> wizards = extensions("org.eclipse.ui.exportWizards");
        // Falling back to the first wizard stands in for the user's pick; the Eclipse export
        // dialog instead lists every export wizard and lets the user choose.
        return wizards.stream().filter(wizard -> ((Element) wizard.getElementsByTagName("selection").item(0)).getAttribute("name")
            .equals("*." + target.getFileExtension())).findFirst().orElse(wizards.get(0));
    }

    private static void openWizard(Element element, IResource selection) {
        AbstractCoderWizard wizard = create(element);
        try {
            wizard.init(WORKBENCH, selection == null ? StructuredSelection.EMPTY : new StructuredSelection(selection));
        } catch (IllegalArgumentException e) {
            MessageDialog.openError(null, element.getAttribute("name"), e.getMessage());
            return;
        }
        WizardDialog dialog = new WizardDialog(null, wizard);
        dialog.setBlockOnOpen(false);
        dialog.open();
    }

    private static void text(Display display, String title, String text) {
        Shell shell = new Shell(display);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL).setText(text);
        shell.setSize(700, 400);
        shell.open();
    }

    /** What F1 in the navigator shows for the resource: the first context id that a registered provider gives. */
    public static String help(IResource target) {
        for (Element provider : extensions("io.toro.coder.help.contextProviders")) {
            String contextId = Launcher.<StructuredSelectionContextProvider> create(provider).getContextId(target,
                new StructuredSelection(target));
            if (contextId != null) {
                return contextId + "\n" + helpText(contextId);
            }
        }
        return "No help for " + target.getFullPath();
    }

    /** The text of a help context in the registered contexts files, or null. */
    public static String helpText(String contextId) {
        for (Element contexts : extensions("org.eclipse.help.contexts")) {
            NodeList all = xml(contexts.getAttribute("file")).getElementsByTagName("context");
            for (int i = 0; i < all.getLength(); i++) {
                Element context = (Element) all.item(i);
                // Only the contexts element's plugin attribute prefixes the id in this stub, while
                // Eclipse uses the contributing plug-in's id when that attribute is absent.
                if (contextId.equals(contexts.getAttribute("plugin") + "." + context.getAttribute("id"))) {
                    return context.getElementsByTagName("description").item(0).getTextContent().trim();
                }
            }
        }
        return null;
    }

    /** The elements that plugin.xml contributes to an extension point. */
    public static List<Element> extensions(String point) {
        List<Element> elements = new ArrayList<>();
        // Only the one plugin.xml on the class path is read, unlike the Eclipse extension
        // registry, which gathers the contributions of every installed plug-in.
        NodeList extensions = xml("plugin.xml").getElementsByTagName("extension");
        for (int i = 0; i < extensions.getLength(); i++) {
            Element extension = (Element) extensions.item(i);
            for (int j = 0; point.equals(extension.getAttribute("point")) && j < extension.getChildNodes().getLength(); j++) {
                if (extension.getChildNodes().item(j) instanceof Element) {
                    elements.add((Element) extension.getChildNodes().item(j));
                }
            }
        }
        return elements;
    }

    /** An instance of the class named by the element's class attribute. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Element element) {
        try {
            // This stub only calls the public no-argument constructor, unlike Eclipse's
            // createExecutableExtension, which also passes the configuration element to classes
            // that implement IExecutableExtension.
            return (T) Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An instance of each component under OSGI-INF/ that provides the service. */
    public static <T> List<T> components(Class<T> service) {
        List<T> components = new ArrayList<>();
        URL folder = Launcher.class.getClassLoader().getResource("OSGI-INF");
        // Component descriptions are found by listing the OSGI-INF folder and only their
        // implementation class is constructed, unlike OSGi Declarative Services, which reads the
        // bundle's Service-Component header, activates components and injects their references.
        for (File description : FileUtils.toFile(folder).listFiles((dir, name) -> name.endsWith(".xml"))) {
            Document component = xml("OSGI-INF/" + description.getName());
            NodeList provides = component.getElementsByTagName("provide");
            for (int i = 0; i < provides.getLength(); i++) {
                if (service.getName().equals(((Element) provides.item(i)).getAttribute("interface"))) {
                    components.add(service.cast(create((Element) component.getElementsByTagName("implementation").item(0))));
                }
            }
        }
        return components;
    }

    private static Document xml(String resource) {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(resource)) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }
}
