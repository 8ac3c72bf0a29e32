/*
 * Drives the Cassandra service editor in a plain shell as a user would. Each test writes a service
 * file for connection cassandra_local and keyspace shop, opens the editor on it, and then works
 * its combos, navigator tree, context menu, help and property view. State is checked through the
 * editor's observable service and, after saved(), through the file read back from disk. Helpers
 * fire the SWT events that programmatic calls such as setSelection and setExpanded do not send.
 */
package io.toro.coder.gloop.cassandra.ui.editor;

import static io.toro.coder.gloop.cassandra.ui.TestHost.DISPLAY;
import static io.toro.coder.gloop.cassandra.ui.TestHost.settle;
import static io.toro.coder.gloop.cassandra.ui.TestHost.select;
import static io.toro.coder.gloop.cassandra.ui.TestHost.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.core.GloopCassandraServiceObservable;
import io.toro.coder.gloop.cassandra.ui.TestHost;
import io.toro.coder.gloop.cassandra.ui.help.GloopCassandraHelpContexts;
import io.toro.coder.gloop.core.model.AbstractGloopServiceObservable;
import io.toro.coder.gloop.sql.ui.AbstractGloopSqlServiceEditor;
import io.toro.coder.gloop.ui.serviceviewer.property.GloopServicePropertiesView;
import io.toro.coder.gloop.ui.serviceviewer.property.GloopServicePropertyProvider;
import io.toro.coder.host.Launcher;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.service.sql.AbstractSqlService;
import io.toro.gloop.service.sql.SqlServiceType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GloopCassandraServiceEditorTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a new shell, which close
     * disposes along with the editor's widgets.
     */
    private final Shell shell = new Shell(DISPLAY);

    private IFile file;

    private AbstractGloopSqlServiceEditor<GloopCassandraServiceObservable, ?> editor;

    private GloopCassandraServiceObservable service;

    @BeforeEach
    void open() throws Exception {
        GloopCassandraService bean = new GloopCassandraService();
        bean.setConnectionPoolName("cassandra_local");
        bean.setKeyspace("shop");
        bean.setSqlType(SqlServiceType.SELECT_SINGLE);
        bean.setQuery("");
        // This workspace file is the editor's input, and its marshalled content is what the editor
        // first loads.
        file = TestHost.file("/ed/orders/code/getUser.gloop", bean.marshall());
        // The editor is made from the first contribution to org.eclipse.ui.editors, so its
        // registration is exercised too.
        editor = Launcher.create(Launcher.extensions("org.eclipse.ui.editors").get(0));
        editor.init(() -> () -> Launcher.WORKBENCH, () -> file);
        shell.setLayout(new FillLayout());
        editor.createPartControl(shell);
        shell.open();
        service = editor.getGloopServiceObservable();
        // Lets background jobs, such as the keyspace lookup, finish before a test reads the
        // widgets.
        settle(() -> true);
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    private GloopCassandraService saved() throws Exception {
        // Saving first makes the file hold the editor's current state, and reading it back checks
        // what was written rather than the observable.
        editor.doSave();
        return (GloopCassandraService) AbstractGloopService.unmarshall(Files.readString(file.getLocation().toFile().toPath()));
    }

    @Test
    void keyspacesComeFromTheConnectionAndOnlyAKeyspaceRegeneratesTheModels() throws Exception {
        // The combos come in creation order, and the second one lists the keyspaces.
        Combo keyspaces = widgets(shell, Combo.class, new ArrayList<>()).get(1);
        assertEquals(List.of("shop", "analytics"), List.of(keyspaces.getItems()));
        select(keyspaces, "analytics");
        assertTrue(editor.getGeneratedModelText().contains("keyspace=analytics"));
        // A blank keyspace leaves the generated models as they were, so only a real keyspace
        // regenerates them.
        service.setKeyspace(" ");
        assertTrue(editor.getGeneratedModelText().contains("keyspace=analytics"));
        service.setKeyspace("analytics");
        assertEquals("analytics", saved().getKeyspace());
        // A new connection reloads the list in the background; cassandra_empty has no keyspaces,
        // so the list empties and the keyspace becomes null.
        service.setConnectionName("cassandra_empty");
        assertTrue(settle(() -> keyspaces.getItemCount() == 0));
        assertNull(service.getKeyspace());
        Launcher.WORKBENCH.openEditor(file);
        Shell window = Arrays.stream(DISPLAY.getShells()).filter(s -> s.getText().startsWith("getUser.gloop")).findFirst().get();
        List<String> shown = new ArrayList<>();
        // This is queued before the Help event. The assertion right after holds only if it ran
        // while that event was handled, with the Help shell open; it copies the shell's labels and
        // closes it.
        DISPLAY.asyncExec(() -> {
            Shell help = Arrays.stream(DISPLAY.getShells()).filter(s -> s.getText().equals("Help")).findFirst().get();
            widgets(help, Label.class, new ArrayList<>()).forEach(label -> shown.add(label.getText()));
            help.close();
        });
        window.notifyListeners(SWT.Help, new Event());
        window.dispose();
        assertTrue(shown.contains(Launcher.helpText(GloopCassandraHelpContexts.GLOOP_CASSANDRA_SERVICE_EDITOR)));
    }

    @Test
    void serviceChangedOnDiskTakesItsKeyspace() throws Exception {
        GloopCassandraService changed = saved();
        changed.setKeyspace("analytics");
        file.write(changed.marshall());
        File onDisk = file.getLocation().toFile();
        // Moves the timestamp two seconds ahead so the file looks newer than the copy the editor
        // has loaded.
        onDisk.setLastModified(onDisk.lastModified() + 2000);
        // The editor takes in the change in the background, so the test waits until the observable
        // shows it.
        assertTrue(settle(() -> "analytics".equals(service.getKeyspace())));
    }

    private static TreeItem expand(TreeItem item) {
        Event event = new Event();
        event.item = item;
        // setExpanded sends no Expand event, so the event is fired first for a tree that fills in
        // children when a node opens.
        item.getParent().notifyListeners(SWT.Expand, event);
        item.setExpanded(true);
        return item;
    }

    private static List<MenuItem> menu(Tree tree, TreeItem... selection) {
        tree.setSelection(selection);
        tree.notifyListeners(SWT.Selection, new Event());
        Menu menu = tree.getMenu();
        // Show lets the menu work out which items the current selection enables.
        menu.notifyListeners(SWT.Show, new Event());
        return List.of(menu.getItems());
    }

    private static List<String> enabled(List<MenuItem> items) {
        return items.stream().filter(MenuItem::isEnabled).map(MenuItem::getText).collect(Collectors.toList());
    }

    @Test
    void treeMenuInsertsTheStatementsThatSelectionAndQueryTypeAllow() throws Exception {
        Tree tree = widgets(shell, Tree.class, new ArrayList<>()).get(0);
        // The Keyspaces node, then its first keyspace, shop.
        TreeItem shop = expand(expand(tree.getItem(0)).getItem(0));
        assertEquals(List.of("Keyspaces", "Tables"), List.of(tree.getItem(0).getText(), expand(shop).getItem(0).getText()));
        assertEquals(1, shop.getItemCount());
        TreeItem users = expand(expand(shop.getItem(0)).getItem(0));
        List<MenuItem> items = menu(tree, users);
        assertEquals(List.of("Select", "Export to Gloop Model", "Refresh"), enabled(items));
        items.get(0).notifyListeners(SWT.Selection, new Event());
        assertEquals("SELECT user_id, email, full_name\nFROM users\n", service.getQuery());
        service.setQuery("");
        // Two columns of users: user_id, a key, and email, a non-key.
        items = menu(tree, users.getItem(0), users.getItem(1));
        assertEquals(List.of("Select AND", "Refresh"), enabled(items));
        // items.get(1) indexes every item, enabled or not, and here it is Select AND; email joins
        // no WHERE but adds ALLOW FILTERING, as in CqlQueryBuilderTest.
        items.get(1).notifyListeners(SWT.Selection, new Event());
        assertEquals("SELECT *\nFROM \n    users\nWHERE\n    user_id = :userId\nALLOW FILTERING\n", service.getQuery());
        // The statements offered follow the query type: with DELETE, one column offers Delete AND.
        service.setSqlType(SqlServiceType.DELETE);
        assertEquals(List.of("Delete AND", "Refresh"), enabled(menu(tree, users.getItem(0))));
    }

    @Test
    void propertiesOfCassandraServicesOnlyAreEditedInTheView() throws Exception {
        List<GloopServicePropertyProvider> providers = Launcher.components(GloopServicePropertyProvider.class);
        // The first provider gives these three properties for a Cassandra service and none for
        // another SQL service, here an anonymous AbstractSqlService.
        assertEquals(List.of("consistencyLevel", "serialConsistencyLevel", "idempotent"),
            providers.get(0).apply(service).stream().map(IPropertyDescriptor::getId).collect(Collectors.toList()));
        assertTrue(providers.get(0).apply(new AbstractGloopServiceObservable<>(new AbstractSqlService() {
        }) {
        }).isEmpty());
        Composite view = new Composite(shell, SWT.NONE);
        GloopServicePropertiesView.create(view, service, providers);
        List<CCombo> combos = widgets(view, CCombo.class, new ArrayList<>());
        // The combos show enum values in prettified form, so items are picked by text such as
        // Local Quorum; the serial combo offers only the two serial levels.
        assertEquals(GloopCassandraService.ConsistencyLevel.values().length, combos.get(0).getItemCount());
        assertEquals(List.of("Serial", "Local Serial"), Arrays.asList(combos.get(1).getItems()));
        for (CCombo combo : combos) {
            combo.select(combo.indexOf(combo == combos.get(0) ? "Local Quorum" : "Local Serial"));
            combo.notifyListeners(SWT.Selection, new Event());
        }
        Button idempotent = widgets(view, Button.class, new ArrayList<>()).get(0);
        // setSelection on a check button sends no event, so Selection is fired by hand to reach
        // the service.
        idempotent.setSelection(true);
        idempotent.notifyListeners(SWT.Selection, new Event());
        GloopCassandraService saved = saved();
        assertEquals(List.of(GloopCassandraService.ConsistencyLevel.LOCAL_QUORUM, GloopCassandraService.ConsistencyLevel.LOCAL_SERIAL, true),
            List.of(saved.getConsistencyLevel(), saved.getSerialConsistencyLevel(), saved.isIdempotent()));
        // The properties are still offered after they were edited.
        assertFalse(providers.get(0).apply(service).isEmpty());
    }
}
