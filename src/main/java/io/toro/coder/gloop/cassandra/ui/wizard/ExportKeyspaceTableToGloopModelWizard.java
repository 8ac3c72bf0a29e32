/*
 * Generates a Gloop model from a Cassandra table by asking the server to build it. init accepts
 * only a TableElement selection and keeps the connection pool name, keyspace and table name.
 * addPages offers a file page for a ".model" file named after the table. performFinish sends a
 * request carrying the chosen location and those values, waits for it in a job, and on HTTP 200
 * refreshes the folder and opens the new model; on any other status it shows the server's error
 * and keeps the wizard open.
 */
package io.toro.coder.gloop.cassandra.ui.wizard;

import io.toro.coder.database.ui.sql.TableElement;
import io.toro.coder.filesystem.resources.CoderResourceUtil;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.integrate.api.http.APIResponse;
import io.toro.coder.integrate.api.http.CoderHttpClient;
import io.toro.coder.integrate.api.http.CoderHttpResponse;
import io.toro.coder.integrate.api.http.CoderURIBuilder;
import io.toro.coder.integrate.ui.resource.NewFileWizardPage;
import io.toro.coder.job.ui.CoderUIJobBuilder;
import io.toro.coder.messages.Messages;
import io.toro.coder.ui.CoderUIPlugin;
import io.toro.coder.ui.wizard.AbstractCoderWizard;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.martini.database.SchemaTableDatabase;

import java.net.HttpURLConnection;
import java.util.function.Consumer;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions;

public class ExportKeyspaceTableToGloopModelWizard extends AbstractCoderWizard {

	private NewFileWizardPage filePage;

	private String connectionName;

	private String keyspace;

	private String tableName;

	public ExportKeyspaceTableToGloopModelWizard() {
		super(GloopCassandraMessages.exportKeyspaceTableWizardTitle(), CoderUIPlugin.getImageDescriptor("gloop_model_wizard"));
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		super.init(workbench, selection);

		Object firstElement = selection.getFirstElement();

		// Any other selection type throws, since the table identity can only be read from a
		// TableElement.
		if (firstElement instanceof TableElement) {
			SchemaTableDatabase.Table table = ((TableElement) firstElement).getTable();
			// Walks up from the table through its table list, schema element and schema metadata
			// to the database metadata, where the connection pool name is held.
			this.connectionName = ((TableElement) firstElement).getTableList().getSchemaElement().getSchemaMetadata()
					.getSchemaList().getDatabaseMetadata().getConnectionPoolName();
			// The table's schema name serves as the Cassandra keyspace.
			this.keyspace = table.schemaName();
			this.tableName = table.name();
		} else {
			throw new IllegalArgumentException(GloopCassandraMessages.keyspaceTableMustBeSelected());
		}
	}

	public void addPages() {
		filePage = new NewFileWizardPage(GloopCassandraMessages.exportKeyspaceTableWizardTitle(), Messages.enterLocationName(),
				"model");
		// The table name is passed through sanitiseObjectName before it becomes the default model
		// name.
		filePage.setDefaultName(GloopObjectUtils.sanitiseObjectName(tableName));
		addPage(filePage);
	}

	@Override
	public boolean performFinish() {
		try {
			final String location = filePage.getLocation();
			// Drops the first two segments, so a location such as "a/b/code/x" yields "code/x".
			final String codePath = new Path(location).removeFirstSegments(2).toString();
			// The instance and package names are both derived from the same location string.
			String integrateInstanceName = CoderResourceUtil.getInstanceName(location);
			String packageName = CoderResourceUtil.getIntegratePackageName(location);
			String modelName = filePage.getFilename();

			Consumer<CoderURIBuilder> urlBuilder = it -> {
				it.withCoderApi();
				// The package name and code path are embedded in the request path, while the
				// connection, keyspace, table and model name go as query parameters.
				it.paths(new String[] { "command", packageName, "gloop", "genGloopModelFromCassandraTable", codePath });
				it.param("dataSourceName", connectionName);
				it.param("keyspace", keyspace);
				it.param("table", tableName);
				it.param("modelName", modelName);
			};

			// Builds a GET request that accepts JSON, aimed at the instance named in the location.
			CoderHttpClient httpClient = httpService.from(integrateInstanceName).get().acceptJSON().url(urlBuilder);

			Functions.Function1<IProgressMonitor, CoderHttpResponse<APIResponse>> runTask = monitor -> {
				try {
					// Checked exceptions from execute are rethrown through sneakyThrow because
					// Function1 cannot declare them.
					return httpClient.execute(APIResponse.class);
				} catch (Throwable e) {
					throw Exceptions.sneakyThrow(e);
				}
			};

			// runSync blocks until the job finishes, and its result is cast back to the response
			// type.
			CoderHttpResponse<APIResponse> response = (CoderHttpResponse<APIResponse>) CoderUIJobBuilder
					.createJob(GloopCassandraMessages.exportingKeyspaceTable()).runSync(runTask).getResult();

			int status = response.getStatus();

			// Only status 200 counts as success; every other code, including other 2xx codes,
			// takes the error path.
			if (status == HttpURLConnection.HTTP_OK) {
				// The refresh at depth one makes the server-written file visible in the workspace
				// before findFile looks for it.
				IResource member = ResourcesPlugin.getWorkspace().getRoot().findMember(location);
				if (member != null) {
					member.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
				}

				// Looks for location plus modelName plus ".model"; if it is not found nothing
				// opens, but the wizard still reports success.
				CoderResourceUtil.findFile(new Path(location).append(modelName).addFileExtension("model")).ifPresent(this::openFileInEditor);

				return true;
			}

			// Returning false after showing the status leaves the wizard open.
			StatusManager.getManager().handle(response.getContent().toStatus(), StatusManager.SHOW);

			return false;
		} catch (Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}
}
