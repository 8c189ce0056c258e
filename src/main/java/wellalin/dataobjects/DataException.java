package wellalin.dataobjects;

/**
 * Wird geworfen, wenn die Daten der Graphen nicht geladen werden können.
 */
public class DataException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Tests rely on the original read or parse failure being kept as the cause.
	 */
	public DataException(String message, Throwable cause) {
		super(message, cause);
	}
}
