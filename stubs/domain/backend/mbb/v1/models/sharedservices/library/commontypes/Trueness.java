// Stand-in for a generated enum of the backend interface (domain).
package domain.backend.mbb.v1.models.sharedservices.library.commontypes;

public enum Trueness {
    None, Weak, Fair, Good
}
