/*
 * Opens each registered Cassandra wizard in a non-blocking dialog on a workspace selection, fills
 * its pages as a user would, finishes it and reads back the file it wrote. Services go through
 * AbstractGloopService marshalling, and .cql files go through DatabaseQuerySerializer. Each file a
 * wizard opens reaches the consumer given to init, which collects it in opened. A wrong selection
 * must make init throw IllegalArgumentException with the matching message.
 */
package io.toro.coder.gloop.cassandra.ui.wizard;

import static io.toro.coder.gloop.cassandra.ui.TestHost.file;
import static io.toro.coder.gloop.cassandra.ui.TestHost.select;
import static io.toro.coder.gloop.cassandra.ui.TestHost.settle;
import static io.toro.coder.gloop.cassandra.ui.TestHost.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.database.cassandra.ui.query.CqlQuery;
import io.toro.coder.database.ui.query.DatabaseQuerySerializer;
import io.toro.coder.database.ui.sql.DatabaseMetadata;
import io.toro.coder.database.ui.sql.TableElement;
import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.host.Launcher;
import io.toro.coder.ui.wizard.AbstractCoderWizard;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.service.sql.SqlServiceType;
import io.toro.martini.database.SchemaTableDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WizardsTest {

    /**
     * Holds the files the wizards open on finish, in order.
     */
    private final List<IFile> opened = new ArrayList<>();

    private WizardDialog dialog;

    @AfterEach
    void close() {
        if (dialog != null) {
            dialog.close();
        }
    }

    /**
     * The index picks among the wizards contributed to that point; for exportWizards, 0 turns a
     * .cql file into a service and 1 turns a service into a .cql file.
     */
    private AbstractCoderWizard registered(String point, int index) {
        return Launcher.create(Launcher.extensions(point).get(index));
    }

    private AbstractCoderWizard open(AbstractCoderWizard wizard, Object selection) {
        wizard.init(opened::add, new StructuredSelection(selection));
        dialog = new WizardDialog(null, wizard);
        // Otherwise open would run the dialog's loop and block until the dialog closed, and the
        // test could never reach the pages.
        dialog.setBlockOnOpen(false);
        dialog.open();
        return wizard;
    }

    private static String cql(String query) {
        CqlQuery cql = new CqlQuery();
        cql.setConnection("cassandra_local");
        cql.setKeyspace("shop");
        cql.setQuery(query);
        return new DatabaseQuerySerializer().serialize(cql);
    }

    private static <T> T read(String path, Class<T> type) throws Exception {
        String text = Files.readString(ResourcesPlugin.getWorkspace().getRoot().findMember(path).getLocation().toFile().toPath());
        // .cql files use the query serializer, and everything else is read as a marshalled Gloop
        // service.
        return type.cast(type == CqlQuery.class ? new DatabaseQuerySerializer().deserialize(text, type) : AbstractGloopService.unmarshall(text));
    }

    @Test
    void newServiceTakesTheKeyspacesOfTheChosenConnection() throws Exception {
        // Writing a file makes the folder users exist so it can be selected.
        file("/new/orders/code/users/notes.txt", "");
        AbstractCoderWizard wizard = open(registered("org.eclipse.ui.newWizards", 0),
            ResourcesPlugin.getWorkspace().getRoot().findMember("/new/orders/code/users"));
        // On page two, combo 0 is the connection, 1 is the query type and 2 is the keyspace.
        List<Combo> combos = widgets(wizard.getPages()[1].getControl(), Combo.class, new ArrayList<>());
        select(combos.get(0), "cassandra_local");
        // Keyspaces load in the background, and the first one, shop, is chosen when they arrive.
        assertTrue(settle(() -> "shop".equals(combos.get(2).getText())));
        select(combos.get(0), "cassandra_empty");
        settle(() -> true);
        // With cassandra_empty no keyspace can be chosen, so Finish stays disabled and the page
        // shows this error.
        assertFalse(wizard.canFinish());
        assertEquals(GloopCassandraMessages.keyspaceMustBeSelected(), wizard.getPages()[1].getErrorMessage());
        select(combos.get(0), "cassandra_local");
        assertTrue(settle(() -> "shop".equals(combos.get(2).getText())));
        assertEquals(List.of("shop", "analytics"), List.of(combos.get(2).getItems()));
        select(combos.get(2), "analytics");
        select(combos.get(1), "INSERT");
        // The second text on the first page is the service name.
        widgets(wizard.getPages()[0].getControl(), Text.class, new ArrayList<>()).get(1).setText("addUser");
        assertTrue(wizard.canFinish() && wizard.performFinish());
        GloopCassandraService service = read("/new/orders/code/users/addUser.gloop", GloopCassandraService.class);
        assertEquals(List.of("addUser", "analytics", "cassandra_local", SqlServiceType.INSERT, ""),
            List.of(service.getName(), service.getKeyspace(), service.getConnectionPoolName(), service.getSqlType(), service.getQuery()));
        assertEquals("addUser.gloop", opened.get(0).getName());
    }

    @Test
    void cqlQueryBecomesAServiceInTheCodeFolderOfTheFirstPackage() throws Exception {
        file("/cql/core/code/notes.txt", "");
        file("/cql/orders/code/notes.txt", "");
        String insert = "INSERT INTO orders (order_id) VALUES (:orderId)";
        // Exports the .cql file, whose query and keyspace the service takes over.
        AbstractCoderWizard wizard = open(registered("org.eclipse.ui.exportWizards", 0), file("/cql/queries/addOrder.cql", cql(insert)));
        Combo keyspace = widgets(wizard.getPages()[1].getControl(), Combo.class, new ArrayList<>()).get(2);
        // Waits for both keyspaces of cassandra_local to load, after which shop, the file's
        // keyspace, is chosen.
        assertTrue(settle(() -> keyspace.getItemCount() == 2));
        assertEquals("shop", keyspace.getText());
        assertTrue(wizard.canFinish() && wizard.performFinish());
        // The service is written to orders/code, not beside the .cql file under queries.
        GloopCassandraService service = read("/cql/orders/code/addOrder.gloop", GloopCassandraService.class);
        assertEquals(List.of(SqlServiceType.INSERT, insert, "shop", "cassandra_local"),
            List.of(service.getSqlType(), service.getQuery(), service.getKeyspace(), service.getConnectionPoolName()));
        IFile text = file("/cql/queries/notes.txt", "");
        // init rejects a selection that is not a .cql file before any page is made.
        assertEquals(GloopCassandraMessages.selectionMustBeCqlFile(), assertThrows(IllegalArgumentException.class,
            () -> registered("org.eclipse.ui.exportWizards", 0).init(opened::add, new StructuredSelection(text))).getMessage());
    }

    @Test
    void queryTypeIsTheFirstKeywordFoundInSelectInsertUpdateDeleteOrder() throws Exception {
        List<String> types = new ArrayList<>();
        // UPDATE users SET selected = true gives SELECT_SINGLE because "selected" holds SELECT,
        // which is looked for first; TRUNCATE matches no keyword and falls back to SELECT_SINGLE.
        for (String query : List.of("UPDATE users SET selected = true", "DELETE FROM users", "TRUNCATE users")) {
            AbstractCoderWizard wizard = open(registered("org.eclipse.ui.exportWizards", 0), file("/cql/orders/code/q.cql", cql(query)));
            types.add(widgets(wizard.getPages()[1].getControl(), Combo.class, new ArrayList<>()).get(1).getText());
            // Closed here because each loop puts a new dialog into the same field, and close in
            // AfterEach only reaches the last one.
            dialog.close();
        }
        assertEquals(List.of("SELECT_SINGLE", "DELETE", "SELECT_SINGLE"), types);
    }

    @Test
    void serviceBecomesACqlQueryOnThePagesConnection() throws Exception {
        GloopCassandraService service = new GloopCassandraService();
        service.setConnectionPoolName("cassandra_local");
        service.setKeyspace("shop");
        service.setQuery("SELECT * FROM users");
        AbstractCoderWizard wizard = open(registered("org.eclipse.ui.exportWizards", 1), file("/gq/orders/code/getUsers.gloop", service.marshall()));
        Combo connection = widgets(wizard.getPages()[0].getControl(), Combo.class, new ArrayList<>()).get(0);
        assertEquals("cassandra_local", connection.getText());
        select(connection, "cassandra_empty");
        // The .cql file is written beside the service with the page's connection, keeping the
        // service's keyspace and query.
        assertTrue(wizard.performFinish());
        CqlQuery query = read("/gq/orders/code/getUsers.cql", CqlQuery.class);
        assertEquals(List.of("SELECT * FROM users", "shop", "cassandra_empty"), List.of(query.getQuery(), query.getKeyspace(), query.getConnection()));
        IFile cql = file("/gq/orders/code/getUsers.cql", cql("SELECT 1"));
        // This wizard does not accept a .cql file as its selection.
        assertEquals(GloopCassandraMessages.cqlGloopQueryMustBeSelected(), assertThrows(IllegalArgumentException.class,
            () -> registered("org.eclipse.ui.exportWizards", 1).init(opened::add, new StructuredSelection(cql))).getMessage());
    }

    private static TableElement table(String name) {
        DatabaseMetadata metadata = new DatabaseMetadata("cassandra_local");
        SchemaTableDatabase.Schema shop = new SchemaTableDatabase.Schema("shop", List.of());
        // A table of keyspace shop on cassandra_local, built through the metadata chain with no
        // columns, so the columns in the model can only come from the wizard's own lookup.
        return new TableElement(new DatabaseMetadata.TableList(new DatabaseMetadata.SchemaElement(
            new DatabaseMetadata.SchemaMetadata(metadata.getSchemaList(), shop))), new SchemaTableDatabase.Table("shop", name, List.of()));
    }

    @Test
    void tableBecomesAModelOfItsColumnsUnlessTheServerRefuses() throws Exception {
        for (String table : List.of("users", "missing")) {
            AbstractCoderWizard wizard = open(new ExportKeyspaceTableToGloopModelWizard(), table(table));
            List<Text> texts = widgets(wizard.getPages()[0].getControl(), Text.class, new ArrayList<>());
            // The second text holds the model name, filled in from the table's name, and the first
            // holds the target folder.
            assertEquals(table, texts.get(1).getText());
            texts.get(0).setText("/mdl/orders/code/models");
            // Finish fails for missing, the table the server refuses, and writes nothing for it.
            assertEquals(table.equals("users"), wizard.performFinish());
            dialog.close();
        }
        File models = new File("target/test-workspace/mdl/orders/code/models");
        // Each line of the model is a column name followed by its CQL type.
        assertEquals(List.of("user_id uuid", "email text", "full_name text"), Files.readAllLines(new File(models, "users.model").toPath()));
        assertFalse(new File(models, "missing.model").exists());
        assertEquals("users.model", opened.get(0).getName());
        assertEquals(GloopCassandraMessages.keyspaceTableMustBeSelected(), assertThrows(IllegalArgumentException.class,
            () -> new ExportKeyspaceTableToGloopModelWizard().init(opened::add, new StructuredSelection("users"))).getMessage());
    }
}
