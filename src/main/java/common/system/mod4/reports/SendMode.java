package common.system.mod4.reports;

/**
 * enum represents ways of sending reports, if the report is a duplicate of the last sent report
 * or definitely need to be sent
 */
public enum SendMode {
	/**
	 * Sent only when the input differs from the last input of the same class.
	 */
	SEND_IF_NOT_DUPLICATED,
	/**
	 * Always sent, though the last stored input is still updated.
	 */
	SEND_ALWAYS
}
