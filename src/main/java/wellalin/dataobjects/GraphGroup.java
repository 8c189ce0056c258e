package wellalin.dataobjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Objekte dieser Klasse modellieren eine Schnappschuss von mehreren Graphen zu einem bestimmten Zeitpunkt.
 * Nachträgliche Änderungen innerhalb der übergebenen Listen haben keine Auswirkungen auf 
 * die internen Listen!
 * 
 */
public class GraphGroup {
	/** Liste der Zeitstempel; Position in der liste = Position innerhalb der Graphen-Liste */
	private final List<Long> timeStamps;
	/** Liste der Graphen; Position in der Liste = Position innerhalb der Timestamp-Liste */
	private final List<Graph> graphs;
	
	/**
	 * Private, so every group is built through createGroup and gets its copy.
	 */
	private GraphGroup(final List<Long> timeStamps, final List<Graph> graphs) {
		this.timeStamps = Collections.unmodifiableList(timeStamps);
		this.graphs = Collections.unmodifiableList(graphs);
	}
	public static GraphGroup createGroup(final List<Long> timeStamps, final List<Graph> graphs) {
		// Both lists are copied before wrapping, so later changes to the caller's lists do not
		// reach the group. The Graph objects themselves are shared, not copied.
		return new GraphGroup(new ArrayList<Long>(timeStamps), new ArrayList<Graph>(graphs));
	}
	/**
	 * Liefert ein unveränderliche liste der internen Zeitstempel. Position in der liste = Position innerhalb der Graphen-Liste
	 * @return
	 */
	public List<Long> getTimeStamps() {
		return timeStamps;
	}
	/**
	 * Liefert ein unveränderliche liste der graphen. Position in der liste = Position innerhalb der Timestamp-Liste
	 * @return
	 */
	public List<Graph> getGraphs() {
		return graphs;
	}
}
