package io.toro.coder.gloop.sql.ui;

import io.toro.coder.database.ui.sql.DatabaseMetadata;
import io.toro.coder.database.ui.sql.DatabaseMetadataLabelProvider;
import io.toro.coder.database.ui.sql.LazyDatabaseMetadataContentProvider;
import io.toro.coder.database.ui.sql.TableElement;
import io.toro.coder.gloop.sql.core.AbstractGloopSqlServiceObservable;
import io.toro.coder.integrate.api.IntegrateInstanceManager;
import io.toro.coder.ui.databinding.CoderDataBindingContext;
import io.toro.coder.xtend.common.ui.control.Controls;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.service.sql.AbstractSqlService;
import io.toro.martini.database.Database;
import io.toro.martini.database.SchemaTableDatabase;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Stand-in for the host's editor of SQL services, doing the host's part and no more: it reads the service, shows the
 * connection combo (the toolbar), the database tree of the connection with its menu, the query text (with the extra
 * keywords of the database highlighted) and the generated input model; it notices the file changed on disk and
 * saves the service back.
 */
public abstract class AbstractGloopSqlServiceEditor<O extends AbstractGloopSqlServiceObservable<S>, S extends AbstractSqlService> {

    /** The kinds of statement made from the database tree. */
    public enum StatementType {
        SELECT, SELECT_AND, SELECT_OR, DELETE, DELETE_AND, DELETE_OR, UPDATE, UPDATE_AND, UPDATE_OR, INSERT
    }

    private static final Pattern PARAMETER = Pattern.compile("(?<!:):(\\w+)");

    private static final Pattern WORD = Pattern.compile("\\w+");

    protected O gloopService;

    protected DatabaseMetadata databaseMetadata;

    protected CoderDataBindingContext bindingContext;

    protected IObservableValue<IStructuredSelection> databaseTreeSelection;

    protected IntegrateInstanceManager instanceMngr;

    protected IFile gloopFile;

    private IEditorSite site;

    private Composite container;

    private TreeViewer databaseTree;

    private StyledText queryText;

    private Text modelText;

    private long savedStamp;

    protected abstract O createGloopServiceObservable(S service);

    protected abstract Database.Type getDatabaseType();

    protected abstract Map<String, Object> getGloopServiceAttributes();

    protected abstract String getGeneratedInputModelName();

    protected abstract void configureDatabaseTree(LazyDatabaseMetadataContentProvider contentProvider,
        DatabaseMetadataLabelProvider labelProvider);

    protected abstract void createDatabaseTreeMenu(MenuManager menuManager);

    protected abstract void toStatement(SchemaTableDatabase.Table table, StatementType queryType);

    protected abstract void toStatement(List<SchemaTableDatabase.Table.Column> tableColumns, StatementType queryType);

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        doInit(site, input);
    }

    protected void doInit(IEditorSite site, IEditorInput input) throws PartInitException {
        this.site = site;
        this.gloopFile = input.getFile();
        this.instanceMngr = new IntegrateInstanceManager();
        this.bindingContext = new CoderDataBindingContext();
        this.gloopService = createGloopServiceObservable(readService());
        this.databaseMetadata = new DatabaseMetadata(gloopService.getConnectionName());
    }

    @SuppressWarnings("unchecked")
    private S readService() throws PartInitException {
        try (InputStream contents = gloopFile.getContents()) {
            savedStamp = gloopFile.getLocation().toFile().lastModified();
            return (S) AbstractGloopService.unmarshall(new String(contents.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new PartInitException("Cannot read " + gloopFile, e);
        }
    }

    public void createPartControl(Composite parent) {
        container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout());
        Composite toolBar = new Composite(container, SWT.NONE);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        createToolBar(toolBar);
        SashForm sash = new SashForm(container, SWT.HORIZONTAL);
        sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        createDatabaseTree(sash);
        SashForm texts = new SashForm(sash, SWT.VERTICAL);
        queryText = new StyledText(texts, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        queryText.addLineStyleListener(event -> event.styles = keywordStyles(event.lineText, event.lineOffset));
        bindingContext.bindValue(WidgetProperties.text(SWT.Modify).observe(queryText), bindingContext.beanValue(gloopService, "query"));
        modelText = new Text(texts, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY);
        sash.setWeights(1, 2);
        texts.setWeights(3, 1);
        gloopService.addPropertyChangeListener("connectionName", e -> {
            databaseMetadata.setConnectionPoolName(gloopService.getConnectionName());
            databaseTree.refresh();
        });
        generateModels();
        watchInput(container.getDisplay());
    }

    /** The host's toolbar: the connections of the editor's database type, bound to the service's connection. */
    protected void createToolBar(Composite toolBar) {
        Controls.fillGridLayout(toolBar, 2);
        Controls.newLabel(toolBar, "Connection:");
        Controls.newComboViewer(toolBar, SWT.READ_ONLY, viewer -> {
            viewer.setContentProvider(ArrayContentProvider.getInstance());
            viewer.setInput(instanceMngr.getApi(gloopFile.getProject().getName(), DatabaseSchemaApi.class).getConnectionNames(getDatabaseType()));
            bindingContext.bindSelection(viewer, bindingContext.beanValue(gloopService, "connectionName"));
        });
    }

    private void createDatabaseTree(Composite parent) {
        databaseTree = new TreeViewer(parent, SWT.MULTI | SWT.BORDER);
        LazyDatabaseMetadataContentProvider contentProvider = new LazyDatabaseMetadataContentProvider(instanceMngr,
            gloopFile.getProject().getName());
        DatabaseMetadataLabelProvider labelProvider = new DatabaseMetadataLabelProvider();
        configureDatabaseTree(contentProvider, labelProvider);
        databaseTree.setContentProvider(contentProvider);
        databaseTree.setLabelProvider(labelProvider);
        databaseTreeSelection = new WritableValue<>(StructuredSelection.EMPTY, IStructuredSelection.class);
        databaseTree.addSelectionChangedListener(e -> databaseTreeSelection.setValue(e.getStructuredSelection()));
        MenuManager menuManager = new MenuManager();
        createDatabaseTreeMenu(menuManager);
        menuManager.add(new Action("Refresh") {

            @Override
            public void run() {
                refreshDatabaseTree();
            }
        });
        databaseTree.getControl().setMenu(menuManager.createContextMenu(databaseTree.getControl()));
        databaseTree.setInput(databaseMetadata);
    }

    private StyleRange[] keywordStyles(String line, int offset) {
        List<StyleRange> styles = new ArrayList<>();
        Matcher word = WORD.matcher(line);
        while (word.find()) {
            if (databaseMetadata.getExtraKeywords().contains(word.group().toUpperCase())) {
                StyleRange style = new StyleRange(offset + word.start(), word.end() - word.start(),
                    queryText.getDisplay().getSystemColor(SWT.COLOR_DARK_MAGENTA), null, SWT.BOLD);
                styles.add(style);
            }
        }
        return styles.toArray(new StyleRange[0]);
    }

    /** Builds the input model from the service's attributes: the named parameters of its statement. */
    protected void generateModels() {
        Map<String, Object> attributes = getGloopServiceAttributes();
        List<String> parameters = new ArrayList<>();
        Matcher parameter = PARAMETER.matcher(String.valueOf(attributes.get("sqlStatement")));
        while (parameter.find()) {
            if (!parameters.contains(parameter.group(1))) {
                parameters.add(parameter.group(1));
            }
        }
        modelText.setText("model " + getGeneratedInputModelName() + " " + parameters + "\n" + attributes);
    }

    public String getGeneratedModelText() {
        return modelText.getText();
    }

    protected void refreshDatabaseTree() {
        databaseTree.refresh();
    }

    /** Takes the values of the service read again from its changed file. */
    protected void handleInputGloopServiceChanged(O updatedGloopService) {
        gloopService.setConnectionName(updatedGloopService.getConnectionName());
        gloopService.setSqlType(updatedGloopService.getSqlType());
        gloopService.setQuery(updatedGloopService.getQuery());
    }

    private void watchInput(Display display) {
        display.timerExec(1000, () -> {
            if (container.isDisposed()) {
                return;
            }
            if (gloopFile.exists() && gloopFile.getLocation().toFile().lastModified() != savedStamp) {
                try {
                    handleInputGloopServiceChanged(createGloopServiceObservable(readService()));
                } catch (PartInitException e) {
                    System.err.println(e.getMessage());
                }
            }
            watchInput(display);
        });
    }

    public void doSave() throws Exception {
        gloopFile.write(gloopService.getGloopService().marshall());
        savedStamp = gloopFile.getLocation().toFile().lastModified();
    }

    public O getGloopServiceObservable() {
        return gloopService;
    }

    protected void insertSelectionAsText(IStructuredSelection selection, StatementType type) {
        if (isTableSelection(selection)) {
            toStatement(((TableElement) selection.getFirstElement()).getTable(), type);
        } else if (isTableColumnSelection(selection)) {
            List<SchemaTableDatabase.Table.Column> columns = new ArrayList<>();
            for (Object column : selection.toList()) {
                columns.add(((TableElement.ColumnElement) column).getColumn());
            }
            toStatement(columns, type);
        }
    }

    /** Inserts the statement at the caret of the query text. */
    protected void insertStatementText(String statement) {
        if (statement != null) {
            queryText.insert(statement);
        }
    }

    protected boolean isTableSelection(IStructuredSelection selection) {
        return selection.size() == 1 && selection.getFirstElement() instanceof TableElement;
    }

    /** One or more columns, all of one table. */
    protected boolean isTableColumnSelection(IStructuredSelection selection) {
        return !selection.isEmpty() && selection.toList().stream().allMatch(element -> element instanceof TableElement.ColumnElement
            && ((TableElement.ColumnElement) element).getTableElement().equals(((TableElement.ColumnElement) selection.getFirstElement()).getTableElement()));
    }

    public <A> A getAdapter(Class<A> adapter) {
        return null;
    }

    public IEditorSite getSite() {
        return site;
    }

    public Composite getContainer() {
        return container;
    }
}
