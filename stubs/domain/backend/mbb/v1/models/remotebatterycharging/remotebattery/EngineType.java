// Stand-in for a generated enum of the backend interface (domain).
package domain.backend.mbb.v1.models.remotebatterycharging.remotebattery;

public enum EngineType {
    Invalid, Unsupported, TypeIsPetrol, TypeIsGas, TypeIsElectric, PetrolDiesel, PetrolGasoline, GasCNG, GasLPG
}
