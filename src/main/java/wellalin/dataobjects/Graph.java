package wellalin.dataobjects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Objekte dieser Klasse modellieren einen Graphen der aus einzelenen Pfaden besteht. 
 * Anstatt eines einzelnen Pfades werden mehrere verwendet.
 * 
 *
 */
public class Graph {
	/**
	 * Incremented once per constructed Graph. Default names therefore start at "Graph 1".
	 */
	private static int GID = 0;
	private static final int pathLengthLimit = 100;
	/** Liste der Pfäde */
	private List<Path2D> pathList;
	/** Aktuelle Farbe des Graphen */
	private Color color = Color.RED;
	/** Name des Graphen */
	private String name;
	/** ID; wird zum generieren des Standartnames verwendet */
	private final int id;
	/** Property-Change Unterstuetzung */
	private final PropertyChangeSupport pcs;
	private int pathCount = 0;
	private int pointCount = 0;
	/** Synchronisationsobjekt */
	private final Object mutex = new Object();
	/**
	 * Both maxima start at 0, so they are never negative, even if every point is.
	 */
	private double maxX = 0D;
	private double maxY;
	private boolean isVisible = true;
	public Graph() {
		id = (GID++);
		pcs = new PropertyChangeSupport(this);
	}
	/**
	 * Setzt die Farbe dieses Graphen. "name",-Property-Event wird gefeurert.
	 * @param color die Neue Farbe. Erlaubt ist auch null!
	 */
	public void setColor(Color color) {
		Color old = this.color;
		this.color = color;
		pcs.firePropertyChange("name", old, color);
	}
	/**
	 * Setzt den Namen dieses Graphen ("name"-Property). "name",-Property-Event wird gefeurert.
	 * @param name Der Name
	 */
	public void setName(String name) {
		String old = this.name;
		this.name = name;
		pcs.firePropertyChange("name", old, name);
	}
	/**
	 * Liefert den Namen des Graphen. Handelt es sich um einen einfachen Graphen, der keinen Namen besitzt (null)
	 * als Name wird "Graph N" zurückgegeben, mit N = Id+1.
	 * @return
	 */
	public String getName() {
		if (name == null) {
			return "Graph " + (id+1);
		}
		return name;
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}
	/**
	 * Fügt dem Graph einen neuen Punkt (also eine Koordinatet) hinzu 
	 * (verbindet diesen mit der aktuellen Position (ggf. wird ein neuer Pfad begonnen))
	 * @param x x Koordinate
	 * @param y y Koordinate
	 */
	public void putPoint(double x, double y) {
		putPoint(x, y, false);
	}
	public void putPoint(double x, double y, boolean dontNotify) {
		// The mutex keeps the path list, the counters and the maxima changing together across
		// threads.
		synchronized(mutex) {
			if (pathList == null) {
				pathList = new ArrayList<Path2D>();
				GeneralPath gp = new GeneralPath();
				gp.moveTo(x, y);
				pathList.add(gp);
			} else {
				Path2D path = pathList.get(pathList.size() - 1);
				path.lineTo(x, y);
			}
			// Once pathCount exceeds 100, a new path starts at this same point, so long graphs are
			// split into several short paths that still join up. Each path holds about 102 points.
			if (pathCount > pathLengthLimit) {
				GeneralPath gp = new GeneralPath();
				gp.moveTo(x, y);
				pathList.add(gp);
				pathCount = 0;
			} else {
				pathCount++;
			}
			// dontNotify only suppresses the "length" event. The point count still grows.
			if (!dontNotify) {
				int oldCount = pointCount;
				pointCount++;
				pcs.firePropertyChange("length", oldCount, pointCount);
			} else {
				pointCount++;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y > maxY) {
				maxY = y;
			}
		}
	}
	/**
	 * 
	 * @param g Ziel-Graphics für's Painting
	 * @param clip der Bereich innerhalb dessen gezeichnet werden soll (darf null sein)
	 * @param transform Transformation, die auf den Grapen angewendet werden soll (darf null sein!)
	 */
	public void paintGraph(Graphics2D g, Rectangle2D clip, AffineTransform transform) {
		if (pathList != null) {
			g.setColor(color);
			for (Shape s : pathList) {
				// A transformed copy is drawn, so the stored paths keep their data coordinates.
				// The clip argument is not used here.
				if (transform != null) {
					GeneralPath transPath = new GeneralPath(s);
					transPath.transform(transform);
					g.draw(transPath);
				} else {
					g.draw(s);
				}
			}
		}
	}
	/**
	 * Die Größte x Koordinate dieses Graphen
	 * @return
	 */
	public double getMaxX() {
		return maxX;
	}
	/**
	 * Die Größte y Koordinate dieses Graphen
	 * @return
	 */
	public double getMaxY() {
		return maxY;
	}
	/**
	 * Die aktuelle Farbe dieses Graphen
	 * @return
	 */
	public Color getColor() {
		return color;
	}
	/**
	 * Setzt die Sichtbarkeit des Graphen feuert ein "visible"-Property-Event
	 * @param isVisible
	 */
	public void setVisible(boolean isVisible) {
		boolean old = this.isVisible;
		this.isVisible = isVisible;
		pcs.firePropertyChange("visible", old, isVisible);
	}
	public boolean isVisible() {
		return isVisible;
	}
}
