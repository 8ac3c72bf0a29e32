/*
 * Turns a selected .cql query file into a new Gloop Cassandra service. init reads and deserializes
 * the file into a CqlQuery, keeps its keyspace, connection, query text and base name, guesses a
 * service type from the query text, and settles the target folder. createFilePage and
 * createConfigPage prefill their pages from those fields, so init must run before either page is
 * built. createGloopService then joins the values from the pages with the query text taken from
 * the file.
 */
package io.toro.coder.gloop.cassandra.ui.wizard;

import com.google.common.base.Objects;
import com.google.common.collect.Iterables;

import io.toro.coder.database.cassandra.ui.query.CqlQuery;
import io.toro.coder.database.ui.query.DatabaseQuerySerializer;
import io.toro.coder.filesystem.resources.CoderResourceUtil;
import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.gloop.cassandra.ui.help.GloopCassandraHelpContexts;
import io.toro.coder.gloop.sql.ui.wizard.AbstractNewGloopSqlServiceWizardConfigPage;
import io.toro.coder.integrate.ui.resource.NewFileWizardPage;
import io.toro.coder.messages.Messages;
import io.toro.coder.ui.text.DocumentReader;
import io.toro.gloop.service.sql.AbstractSqlService;
import io.toro.gloop.service.sql.SqlServiceType;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;

public class ExportCqlQueryToGloopCassandraServiceWizard extends NewGloopCassandraServiceWizard {

	/**
	 * Set by init and read later by the page factories and createGloopService, like the other
	 * fields below.
	 */
	private String keyspace;

	private String connectionName;

	private String queryName;

	private String query;

	private SqlServiceType sqlServiceType;

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		try {
			// The parent set-up runs before the selection is read; the folder logic at the end
			// refines the inherited selectedFolder.
			super.init(workbench, selection);

			final Object firstElement = selection.getFirstElement();

			// Only a file whose extension equals "cql" gets past this check; Objects.equal lets a
			// file with no extension (null) fail the check without a NullPointerException.
			if (!(firstElement instanceof IFile) || !Objects.equal(((IFile) firstElement).getFileExtension(), "cql"))
				throw new IllegalArgumentException(GloopCassandraMessages.selectionMustBeCqlFile());

			IFile cqlFile = (IFile) firstElement;

			DatabaseQuerySerializer serializer = getService(DatabaseQuerySerializer.class);

			CqlQuery cqlQuery;

			// try-with-resources closes the reader once the document text has been deserialized.
			try (DocumentReader docReader = DocumentReader.read(cqlFile)) {
				cqlQuery = (CqlQuery) serializer.deserialize(docReader.getDocument().get(), CqlQuery.class);
			}

			keyspace = cqlQuery.getKeyspace();
			connectionName = cqlQuery.getConnection();
			query = cqlQuery.getQuery();
			// For example "orders.cql" gives "orders", which becomes the default name on the file
			// page.
			queryName = FilenameUtils.getBaseName(cqlFile.getName());

			// Guess the service type from the first matching keyword in the query
			String lowerQuery = query.toLowerCase();

			// Checks run in this order and the first hit wins, so "INSERT INTO t SELECT ..."
			// becomes SELECT_SINGLE; "DELETE FROM users WHERE id = 1" matches none of the earlier
			// words and becomes DELETE.
			if (lowerQuery.contains("select")) {
				sqlServiceType = SqlServiceType.SELECT_SINGLE;
			} else if (lowerQuery.contains("insert")) {
				sqlServiceType = SqlServiceType.INSERT;
			} else if (lowerQuery.contains("update")) {
				sqlServiceType = SqlServiceType.UPDATE;
			} else if (lowerQuery.contains("delete")) {
				sqlServiceType = SqlServiceType.DELETE;
			} else {
				sqlServiceType = SqlServiceType.SELECT_SINGLE;
			}

			// A folder qualifies if it is a code folder or a package folder inside code.
			Predicate<IFolder> codeFolder = it -> CoderResourceUtil.isCodeFolder(it)
					|| CoderResourceUtil.isCodePackageFolder(it);

			// Falls back to the code folder of the first non-core integrate package in the project
			Supplier<IFolder> fallback = () -> {
				try {
					// Takes the project's top-level members, keeps the folders that are integrate
					// packages but not the core one, maps each to its "code" subfolder and returns
					// the first; head yields null when none match.
					return IterableExtensions.head(IterableExtensions.map(
							IterableExtensions.filter(
									Iterables.filter((Iterable<?>) Conversions.doWrapArray(cqlFile.getProject().members()),
											IFolder.class),
									it -> !CoderResourceUtil.isIntegrateCorePackage(it)
											&& CoderResourceUtil.isIntegratePackage(it)),
							it -> it.getFolder("code")));
				} catch (Throwable e) {
					// sneakyThrow rethrows the checked exception from members() without declaring
					// it in the lambda.
					throw Exceptions.sneakyThrow(e);
				}
			};

			// The preselected folder is kept only if it passes codeFolder, otherwise the fallback
			// is used; ofNullable turns a null fallback result into an empty Optional.
			selectedFolder = Optional.ofNullable(selectedFolder.filter(codeFolder).orElseGet(fallback));
		} catch (Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	@Override
	protected NewFileWizardPage createFilePage() {
		// operator_doubleArrow runs the lambda on the new page and returns that page, here setting
		// the default name from the query file's base name.
		return ObjectExtensions.operator_doubleArrow(new NewFileWizardPage(GloopCassandraMessages.exportCqlWizardTile(),
				Messages.enterLocationName(), "gloop"), it -> {
					it.setDefaultName(queryName);
					it.setHelpContextId(
							GloopCassandraHelpContexts.EXPORT_CASSANDRA_QUERY_TO_GLOOP_CASSANDRA_SERVICE_WIZARD);
				});
	}

	@Override
	protected AbstractNewGloopSqlServiceWizardConfigPage createConfigPage() {
		// The captured keyspace, connection and guessed type are passed in so the config page
		// opens prefilled.
		return ObjectExtensions.operator_doubleArrow(
				new NewGloopCassandraServiceWizardConfigPage(GloopCassandraMessages.exportCqlWizardTile(),
						GloopCassandraMessages.wizardDesc(), keyspace, connectionName, sqlServiceType),
				it -> {
					it.setHelpContextId(
							GloopCassandraHelpContexts.EXPORT_CASSANDRA_QUERY_TO_GLOOP_CASSANDRA_SERVICE_WIZARD);
				});
	}

	@Override
	protected AbstractSqlService createGloopService() {
		// The cast of configPage relies on createConfigPage returning a
		// NewGloopCassandraServiceWizardConfigPage; the query text comes from the file, not from
		// any page.
		GloopCassandraService service = new GloopCassandraService();
		service.setName(locationPage.getFilename());
		service.setKeyspace(((NewGloopCassandraServiceWizardConfigPage) configPage).getKeyspace());
		service.setConnectionPoolName(configPage.getConnectionName());
		service.setSqlType(configPage.getQueryType());
		service.setQuery(query);
		return service;
	}
}
