/*
 * Converts a selected .gloop Cassandra service file into a CQL query file. init unmarshals the
 * file and keeps its connection pool name, query, keyspace and base name. addPages builds the
 * single page, prefilled with that connection and name, and makeDatabaseQuery combines the
 * connection chosen on the page with the stored query and keyspace. The location, extension and
 * file name accessors read from that page, so they depend on addPages having run.
 */
package io.toro.coder.gloop.cassandra.ui.wizard;

import com.google.common.base.Objects;

import io.toro.coder.database.cassandra.ui.query.CqlQuery;
import io.toro.coder.database.cassandra.ui.query.NewCqlQueryWizardPage;
import io.toro.coder.database.ui.query.AbstractDatabaseQueryWizard;
import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.gloop.cassandra.ui.help.GloopCassandraHelpContexts;
import io.toro.coder.ui.CoderUIPlugin;
import io.toro.coder.ui.text.DocumentReader;
import io.toro.gloop.service.AbstractGloopService;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;

public class ExportGloopCassandraServiceToCqlQueryWizard extends AbstractDatabaseQueryWizard<CqlQuery> {

	private NewCqlQueryWizardPage page;

	private String fileName;

	private String defaultConnection;

	private String queryValue;

	private String keyspaceValue;

	public ExportGloopCassandraServiceToCqlQueryWizard() {
		super(GloopCassandraMessages.exportToCqlQueryWizardTitle(), CoderUIPlugin.getImageDescriptor("cassandra_wizard"));
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		try {
			super.init(workbench, selection);

			Object firstElement = selection.getFirstElement();

			// Anything other than a file whose extension equals "gloop" is rejected before any
			// parsing.
			if (!(firstElement instanceof IFile) || !Objects.equal(((IFile) firstElement).getFileExtension(), "gloop"))
				throw new IllegalArgumentException(GloopCassandraMessages.cqlGloopQueryMustBeSelected());

			IFile gloopFile = (IFile) firstElement;

			fileName = FilenameUtils.getBaseName(gloopFile.getName());

			GloopCassandraService cqlGloopService;

			try (DocumentReader reader = DocumentReader.read(gloopFile)) {
				// The cast assumes the file holds a Cassandra service; any other service type
				// throws ClassCastException, which the outer catch rethrows unchanged.
				cqlGloopService = (GloopCassandraService) AbstractGloopService.unmarshall(reader.getDocument().get());
			}

			defaultConnection = cqlGloopService.getConnectionPoolName();
			queryValue = cqlGloopService.getQuery();
			keyspaceValue = cqlGloopService.getKeyspace();
		} catch (Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	@Override
	public CqlQuery makeDatabaseQuery() {
		// The connection comes from the page, so the user's choice replaces the default; query and
		// keyspace are copied as read from the service file.
		return ObjectExtensions.operator_doubleArrow(new CqlQuery(), it -> {
			it.setConnection(page.getConnection());
			it.setQuery(queryValue);
			it.setKeyspace(keyspaceValue);
		});
	}

	public void addPages() {
		// The service's connection and base name prefill the page, and the help context is
		// attached before it is added.
		page = ObjectExtensions.operator_doubleArrow(new NewCqlQueryWizardPage(defaultConnection, fileName,
				GloopCassandraMessages.exportToCqlQueryWizardTitle(), GloopCassandraMessages.exportToCqlQueryWizardDesc()),
				it -> {
					it.setHelpContextId(
							GloopCassandraHelpContexts.EXPORT_GLOOP_CASSANDRA_SERVICE_TO_CASSANDRA_QUERY_WIZARD);
				});

		addPage(page);
	}

	/**
	 * Delegates to the page, which stays null until addPages has run.
	 */
	public String getLocation() {
		return page.getLocation();
	}

	public String getFileExtension() {
		return page.getFileExtension();
	}

	public String fileName() {
		return page.getFileName();
	}
}
