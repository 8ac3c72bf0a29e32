/*
 * Builds a new, empty Gloop Cassandra service. It supplies the Cassandra config page and a file
 * page for ".gloop" files with its help context, and createGloopService builds the service from
 * the filename, keyspace, connection and query type chosen on those pages.
 * ExportCqlQueryToGloopCassandraServiceWizard extends it, overriding all three factories to
 * prefill values from a query file.
 */
package io.toro.coder.gloop.cassandra.ui.wizard;

import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.gloop.cassandra.ui.help.GloopCassandraHelpContexts;
import io.toro.coder.gloop.sql.ui.wizard.AbstractNewGloopSqlServiceWizard;
import io.toro.coder.gloop.sql.ui.wizard.AbstractNewGloopSqlServiceWizardConfigPage;
import io.toro.coder.integrate.ui.resource.NewFileWizardPage;
import io.toro.coder.messages.Messages;
import io.toro.coder.ui.CoderUIPlugin;
import io.toro.gloop.service.sql.AbstractSqlService;

import org.eclipse.xtext.xbase.lib.ObjectExtensions;

public class NewGloopCassandraServiceWizard extends AbstractNewGloopSqlServiceWizard {
	public NewGloopCassandraServiceWizard() {
		super(GloopCassandraMessages.wizardTile(), CoderUIPlugin.getImageDescriptor("gloop_cassandra_service_wizard"));
	}

	protected AbstractNewGloopSqlServiceWizardConfigPage createConfigPage() {
		return new NewGloopCassandraServiceWizardConfigPage();
	}

	protected NewFileWizardPage createFilePage() {
		return ObjectExtensions.operator_doubleArrow(
				new NewFileWizardPage(GloopCassandraMessages.wizardTile(), Messages.enterLocationName(), "gloop"), it -> {
					it.setHelpContextId(GloopCassandraHelpContexts.GLOOP_CASSANDRA_SERVICE_WIZARD);
				});
	}

	protected AbstractSqlService createGloopService() {
		GloopCassandraService service = new GloopCassandraService();
		service.setName(locationPage.getFilename());
		// The cast relies on createConfigPage returning a
		// NewGloopCassandraServiceWizardConfigPage.
		service.setKeyspace(((NewGloopCassandraServiceWizardConfigPage) configPage).getKeyspace());
		service.setConnectionPoolName(configPage.getConnectionName());
		service.setSqlType(configPage.getQueryType());
		// A new service starts with an empty query string rather than null.
		service.setQuery("");
		return service;
	}
}
