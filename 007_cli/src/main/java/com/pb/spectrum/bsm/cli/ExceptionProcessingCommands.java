/*
 * Provides a Spring Shell command that deletes the exception records of a dataflow, or of one of
 * its jobs, by sending an HTTP DELETE to the exception processing manager over the connection held
 * by the injected CLI context. The context must be set before the command runs. On success the
 * command returns a confirmation message; on failure it logs to both loggers and returns null.
 */
package com.pb.spectrum.bsm.cli;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.net.URLEncoder;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class ExceptionProcessingCommands
	implements CommandMarker {
	private final static org.slf4j.Logger logger= LoggerFactory.getLogger(ExceptionProcessingCommands.class);

	private final Logger errLogger = Logger.getLogger(this.getClass().getName());
	private final String SUCCESS_RESPONSE="success";
	private final String RESULT_RESPONSE="result";
	private final String ERROR_RESPONSE="Error";
	private final static String BSM_SERVICE_URL="/managers/Exception_Processing_ModuleConfiguration/manage";
	private CliContext context;


	@Autowired
	public void setContext(CliContext context) {
		this.context= context;
	}


	@CliCommand(value = "bsm delete exceptions", help = "delete all exceptions created by a dataflow/job")
	public String deleteJob(
			@CliOption(
					key={"n", "name"},
					mandatory=true,
					help="Dataflow name",
					unspecifiedDefaultValue="",
					specifiedDefaultValue="")
			String dataflowName,
			@CliOption(
					key={"i", "id"},
					mandatory=false,
					help="Job ID, if not specified, all jobs for the dataflow will be removed",
					unspecifiedDefaultValue="",
					specifiedDefaultValue="")
					String jobId,
			@CliOption(
					key={"r", "reports"},
					mandatory=false,
					help="Remove data quality report data",
					unspecifiedDefaultValue="true",
					specifiedDefaultValue="true")
			String reportData
	)
	{

		try  {
			String excludeReportData=new String("false");
			RESTConnection connection=context.getConnection();
			// Only the exact string "false" sends excludeReportData=true; any other value, such as
			// "no", sends false.
			if(reportData.equals("false"))
				excludeReportData="true";
			// An empty jobId drops the job segment so every job of the dataflow is targeted; e.g.
			// name "df1", id "7", default reports gives /delete/df1/7?excludeReportData=false.
			// Only the flag is URL-encoded, not the name or id.
			connection.delete(ExceptionProcessingCommands.BSM_SERVICE_URL+"/delete/"+dataflowName+(jobId.isEmpty()? "": "/" +jobId ) +"?excludeReportData="+ URLEncoder.encode(excludeReportData,"UTF-8"));
			return "Dataflow: "+dataflowName+(jobId.isEmpty()? "": " Job ID: " +jobId ) +" exceptions were deleted.";
		}
		catch (CliRESTException e) {
			// Only FORBIDDEN and NOT_FOUND are logged; any other status reaches the null return
			// without a log entry.
			if( e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.debug("User not authorized to delete");
				errLogger.severe("User not authorized to delete");
			}
			else if(e.getStatus().equals(Response.Status.NOT_FOUND))
			{
				logger.debug("Nothing to delete");
				errLogger.severe("Nothing to delete");
			}
		}
		catch(Throwable e) {
			logger.debug("Exception purging exception records", e);
			errLogger.severe("Exception purging exception records: "+e.getMessage());
		}
		// Reached only after a caught failure.
		return null;
	}

}
