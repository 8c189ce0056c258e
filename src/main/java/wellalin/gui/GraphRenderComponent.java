/*
 * Draws every visible graph of a GraphGroup with the y direction flipped so values grow upward,
 * scaled by integer zoom factors. It also supplies the two axis rulers and a check box list that
 * toggles each graph's visibility. The constructor takes the group from the DataInput, listens to
 * every graph, and sizes the canvas from the largest coordinates, rounded up and never below 10.
 * Each graph event and each zoom change runs updateGraph, which repaints and revalidates this
 * component and every ruler registered as its mouse motion listener.
 */
package wellalin.gui;

import wellalin.dataobjects.DataException;
import wellalin.dataobjects.Graph;
import wellalin.dataobjects.GraphGroup;
import wellalin.input.DataInput;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class GraphRenderComponent extends JComponent implements PropertyChangeListener {
	private static final long serialVersionUID = -11001396837196844L;
	private int maxX = 10;
	private int maxY = 10;
	private int zoomX = 1;
	private int zoomY = 1;
	private GraphGroup graphGroup;
	/**
	 * A DataException from getGraphGroup is passed on to the caller. For example, a graph with a
	 * maximum x of 12.3 raises maxX to 13, while a maximum y of 4 leaves maxY at 10.
	 */
	public GraphRenderComponent(final DataInput input) throws DataException {
		graphGroup = input.getGraphGroup();
		final List<Graph> graphs = graphGroup.getGraphs();
		for (Graph graph : graphs) {
			graph.addPropertyChangeListener(this);
			final int mx = (int)Math.ceil(graph.getMaxX());
			if (mx > maxX) maxX = mx;
			final int my = (int)Math.ceil(graph.getMaxY());
			if (my > maxY) maxY = my;
		}
	}
	@Override
	protected void paintComponent(final Graphics graphics) {
		if (graphics == null) return;
		final Graphics2D g = (Graphics2D)graphics.create();
		try {
			g.setColor(Color.WHITE);
			final Rectangle clip = g.getClipBounds();
			g.fill(clip);
			// The clip in data units. For example, clip x 200 and width 400 at zoomX 2 gives x 100
			// and width 200.
			final Rectangle2D deZoomedClip = new Rectangle2D.Double(clip.getX() / zoomX, clip.getY() / zoomY, clip.getWidth() / zoomX, clip.getHeight() / zoomY);
			// Shifting down by the scaled maximum and then mirroring puts data y=0 at pixel row
			// maxY*zoomY and maxY at row 0. For example, maxY 10 at zoomY 3 puts the zero line at
			// row 30.
			g.translate(0, getMaxYScaled());
			g.scale(1.0, -1.0);
			final AffineTransform transform = AffineTransform.getScaleInstance(zoomX, zoomY);
			// When both factors are 1, no transform is passed, so paintGraph draws the stored
			// paths without copying them.
			final boolean mustTransform = zoomX != 1 || zoomY != 1;
			final List<Graph> graphs = graphGroup.getGraphs();
			for (int i = 0; i < graphs.size(); i++) {
				final Graph graph = graphs.get(i);
				if (graph.isVisible()) {
					graph.paintGraph(g, deZoomedClip, mustTransform ? transform : null);
				}
			}
			g.setColor(Color.BLACK);
			// After the flip, y=0 is the zero baseline, drawn across the clip.
			g.drawLine(clip.x, 0, clip.x+clip.width, 0);
		} finally {
			g.dispose();
		}
	}
	public void setZoomX(int zoomX) {
		// Clamping to 1 keeps the division in deZoomedClip and the scaled size away from zero.
		if (zoomX < 1) zoomX = 1;
		this.zoomX = zoomX;
		updateGraph();
	}
	protected void updateGraph() {
		repaint();
		revalidate();
		// Rulers are found through the mouse motion listener list, so each ruler made by
		// getXAxisComponent or getYAxisComponent is resized and redrawn with the plot. Listeners
		// that are not components are skipped.
		for (MouseMotionListener m : getMouseMotionListeners()) {
			if (m instanceof JComponent) {
				final JComponent comp = (JComponent)m;
				comp.revalidate();
				comp.repaint();
			}
		}
	}
	public void setZoomY(int zoomY) {
		if (zoomY < 1) zoomY = 1;
		this.zoomY = zoomY;
		invalidate();
		updateGraph();
	}
	/**
	 * Each call creates and registers a new ruler, so calling it twice leaves two rulers
	 * listening.
	 */
	public JComponent getXAxisComponent() {
		final XAxis xaxis = new XAxis();
		addMouseMotionListener(xaxis);
		return xaxis;
	}
	public JComponent getYAxisComponent() {
		final YAxis yaxis = new YAxis();
		addMouseMotionListener(yaxis);
		return yaxis;
	}
	public JComponent getGraphSelectionComponent() {
		return new GraphSelector();
	}
	@Override
	public Dimension getPreferredSize() {
		// Adds 10 pixels below the zero baseline.
		return new Dimension(getMaxXScaled(), getMaxYScaled() + 10);
	}
	
	private int getMaxYScaled() {
		return maxY*zoomY;
	}
	private int getMaxXScaled() {
		return maxX*zoomX;
	}
	/**
	 * One grid row per graph, each holding a check box in the graph's colour that shows its
	 * current visibility. The names and colours are read once, when the selector is built.
	 */
	private class GraphSelector extends JPanel {
		private static final long serialVersionUID = -235889904304293240L;
	
		public GraphSelector() {
			super(new GridLayout(0, 1));
			final List<Graph> graphs = graphGroup.getGraphs();
			for (Graph graph : graphs) {
				final JCheckBox jcb = new JCheckBox(graph.getName());
				jcb.setBackground(graph.getColor());
				jcb.setSelected(graph.isVisible());
				jcb.addActionListener(new GraphCheckListener(graph));
				add(jcb);
			}
		}
	}
	/**
	 * Toggling the box calls setVisible, which fires a "visible" event. That event reaches
	 * propertyChange and repaints the plot without the graph.
	 */
	private static class GraphCheckListener implements ActionListener {
		private final Graph graph;
		public GraphCheckListener(final Graph graph) {
			this.graph = graph;
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			final Object source = e.getSource();
			if (source instanceof JCheckBox) {
				graph.setVisible(((JCheckBox)source).isSelected());
			}
		}
	}
	/**
	 * Vertical value ruler: as tall as the scaled maximum y, 30 pixels wide, with 10 divisions.
	 */
	private class XAxis extends AxisHeader {
		private static final long serialVersionUID = -6065495456007491872L;
		private final NumberFormat nf;
		public XAxis() {
			super(Orientation.XAxis);
			nf = NumberFormat.getNumberInstance();
		}
		@Override
		protected int getAxisHeight() {
			return getMaxYScaled(); 
		}
		@Override
		protected int getAxisWidth() {
			return 30;
		}
		@Override
		protected int getDivisions() {
			return 10;
		}
		@Override
		protected String getLabel(int labelIndex) {
			// The label equals labelIndex*increment. For example, with maxY 10 the ticks read 0,
			// 1, ... 10 from the bottom up, whatever zoomY is.
			final double increment = (double)maxY/getDivisions();
			final double y = maxY-(labelIndex*increment);
			return nf.format(maxY-y);
		}
	}
	/**
	 * Horizontal time ruler across the scaled width, with one tick per time stamp. Its thickness
	 * is the width of the widest formatted date.
	 */
	private class YAxis extends AxisHeader {
		private static final long serialVersionUID = -3464201904745465158L;
		private DateFormat df = DateFormat.getDateTimeInstance();
		private int axisHeight = 0;
		private String[] formatedDates;
		public YAxis() {
			super(Orientation.YAxis);
		}
		@Override
		protected int getAxisHeight() {
			return axisHeight; 
		}
		@Override
		protected int getAxisWidth() {
			return getMaxXScaled();
		}
		@Override
		protected int getDivisions() {
			// Before the first paint no dates are formatted yet, so the number of graphs stands in
			// as the division count.
			if (formatedDates == null) {
				return graphGroup.getGraphs().size();
			} else {
				return formatedDates.length;				
			}
		}
		@Override
		protected String getLabel(int labelIndex) {
			// The draw loop runs up to and including the division count, so the last index equals
			// the array length and gets an empty label. formatedDates must already be filled,
			// which paintComponent does before calling super.
			if (labelIndex < formatedDates.length) {
				return formatedDates[labelIndex];
			}
			return "";
		}
		@Override
		protected void paintComponent(Graphics graphics) {
			final List<Long> dates = graphGroup.getTimeStamps();
			// Dates are formatted again only when the number of time stamps changes. axisHeight is
			// never less than lineLength.
			if (formatedDates == null || formatedDates.length != dates.size()) {
				// pre-format the dates and measure the widest label
				axisHeight = lineLength;
				final FontMetrics fm = graphics.getFontMetrics(getFont(graphics));
				formatedDates = new String[dates.size()];
				for (int i = 0; i < formatedDates.length; i++) {
					formatedDates[i] = df.format(new Date(dates.get(i)));
					final int width = fm.stringWidth(formatedDates[i]);
					if (width > axisHeight) axisHeight = width;
				}
			}
			super.paintComponent(graphics);
		}
	}
	/**
	 * Same quality hints as AxisHeader.getHQRenderingHints.
	 */
	public static RenderingHints getHQRenderingHints() {
		final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		return hints;
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		updateGraph();
	}
}
