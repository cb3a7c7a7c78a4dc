// Stand-in for a generated data class of the backend interface (domain): a backend job.
package domain.backend.mbb.v1.models.coreservices.coreservicecommunication.jobmechanism.abstractjob;

public class AbstractJob {
}
