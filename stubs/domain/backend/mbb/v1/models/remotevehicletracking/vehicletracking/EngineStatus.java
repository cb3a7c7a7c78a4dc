// Stand-in for a generated enum of the backend interface (domain).
package domain.backend.mbb.v1.models.remotevehicletracking.vehicletracking;

public enum EngineStatus {
    On, Off, Unsupported, Invalid
}
