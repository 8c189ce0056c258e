/*
 * Base class for a ruler strip drawn beside a plot. Subclasses supply the axis length, the ruler
 * thickness, the number of divisions and a label for each tick. paintComponent draws divisions+1
 * ticks with their labels, a red dashed marker at the last mouse position and a blue bracket from
 * that position to a drag point. As a MouseMotionListener added to the plot component, it receives
 * points in the plot's coordinates. mouseMoved records a position and clears any drag,
 * mouseDragged records the drag point, and both repaint.
 */
package wellalin.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

import javax.swing.JComponent;

public abstract class AxisHeader extends JComponent implements MouseMotionListener {
	/** Orientierung */
	public enum Orientation {
		XAxis,
		YAxis
	}
	private static final long serialVersionUID = -6196885767322082109L;
	private static final Color markerColor = new Color(255, 0, 0, 255);
	private static final Color dragColor = new Color(0, 0, 255, 255);
	private static BasicStroke markerStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1F, new float[] { 3F }, 0f);
	private final Orientation orientation;
	protected final int lineLength = 10;
	protected final int textSpace = 2;
	private Point currentPos;
	private Point currentDrag;
	private float fontSize = 8;
	/**
	 * Erstellt einen AxisHeader mit der übergebenen Orientierung
	 * @param orientation
	 */
	public AxisHeader(final Orientation orientation) {
		this.orientation = orientation;
	}
	@Override
	public Dimension getPreferredSize() {
		if (orientation == Orientation.XAxis) {
			// The extra half font size gives room for the lowest label, whose baseline sits
			// fontSize/2 below its tick. For example, a height of 100 with font size 8 gives 104.
			return new Dimension(getAxisWidth() + 1, (int) (getAxisHeight()+fontSize/2f));
		} else {
			return new Dimension((int) (getAxisWidth() + fontSize/2f), getAxisHeight() + lineLength + 1 + textSpace);
		}
	}
	protected abstract int getAxisHeight();
	protected abstract int getAxisWidth();
	protected abstract int getDivisions();
	protected abstract String getLabel(int labelIndex);
	protected Font getFont(final Graphics g) {
		return g.getFont().deriveFont(fontSize);
	}
	@Override
	protected void paintComponent(final Graphics graphics) {
		if (graphics == null) return;
		// Font, transform and colour are changed only on this copy, which the finally block
		// disposes, so the caller's Graphics is left untouched.
		final Graphics2D g = (Graphics2D)graphics.create();
		try {
			g.setColor(Color.WHITE);
			g.setRenderingHints(getHQRenderingHints());
			g.setFont(getFont(g));
			if (orientation == Orientation.YAxis) {
				// The font is rotated by -90 degrees so the labels read bottom-up, and the whole
				// drawing is shifted 12 pixels down.
				g.setFont(g.getFont().deriveFont(AffineTransform.getRotateInstance(-Math.PI / 2.0, 0.0, 0.0)));
				g.translate(0, 12);
			}
			final Rectangle clip = g.getClipBounds();
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
			g.setColor(Color.BLACK);
			final int height = getAxisHeight();
			final int width = getAxisWidth();
			final int divisions = getDivisions();
			double increment = 0;
			// Spacing between ticks along the axis. For example, a height of 100 with 10 divisions
			// gives 10 pixels. Zero divisions gives an infinite step, so only the first tick is
			// drawn on the axis.
			if (orientation == Orientation.XAxis) {
				increment = height/((double)divisions);
			} else {
				increment = width/((double)divisions);
			}
			// Ticks for the vertical ruler start at the bottom and move up, so label 0 lines up
			// with the baseline of the flipped plot.
			double y = height;
			double x = 0;
			for (int i = 0; i <= divisions; i++) {
				final String label = getLabel(i);
				if (orientation == Orientation.XAxis) {
					g.draw(new Line2D.Double(width-lineLength, y, width, y));
					g.drawString(label, 1, (float)y+fontSize/2.0f);
					y-=increment;
				} else {
					g.draw(new Line2D.Double(x, height-lineLength, x, height));
					g.drawString(label, (float)x+fontSize/2.0f, height-lineLength-textSpace);
					x+=increment;
				}
			}
			// The marker appears only after the first mouseMoved. A drag alone does not show it.
			if (currentPos != null) {
				g.setStroke(markerStroke);
				g.setColor(markerColor);
				final int cpY = currentPos.y;
				final int cpX = currentPos.x;
				if (orientation == Orientation.XAxis) {
					g.draw(new Line2D.Double(0, cpY, width, cpY));
				} else {
					g.draw(new Line2D.Double(cpX, 0, cpX, height));
				}
				g.setStroke(new BasicStroke(1));
				if (currentDrag != null) {
					g.setColor(dragColor);
					final int drY = currentDrag.y;
					final int drX = currentDrag.x;
					// The drag bracket is inset 5 pixels from the edge, and its cross bar reaches
					// 2 pixels to each side (5/2 in integer division).
					int nll = 5;
					int llh = nll/2;
					if (orientation == Orientation.XAxis) {
						final int drW = width-nll;
						g.draw(new Line2D.Double(drW, cpY, drW, drY));
						g.draw(new Line2D.Double(drW-llh, drY, drW+llh, drY));
					} else {
						final int drH = height-nll;
						g.draw(new Line2D.Double(cpX, drH, drX, drH));
						g.draw(new Line2D.Double(drX, drH-llh, drX, drH+llh));
					}
				}
			}
			g.setColor(Color.BLACK);
			// Closes the ruler with a line along the edge that faces the plot, across the whole
			// clip area.
			if (orientation == Orientation.XAxis) {
				g.drawLine(width, clip.y, width, clip.y+clip.height);
			} else {
				g.drawLine(clip.x, height, clip.x+clip.width, height);
			}
		} finally {
			g.dispose();
		}
	}
	@Override
	public void mouseDragged(final MouseEvent e) {
		// The argument list reads the old drag point before the assignment replaces it, so the
		// event carries both the old and the new value.
		firePropertyChange("currentDrag", currentDrag, currentDrag = e.getPoint());
		repaint();
	}
	@Override
	public void mouseMoved(final MouseEvent e) {
		// Listeners must use the property name exactly as spelled here. Moving without a button
		// pressed ends any drag, so the old drag point is kept in a local to report it in the
		// event.
		firePropertyChange("currentPostion", currentPos, currentPos = e.getPoint());
		final Point currentDrag = this.currentDrag;
		this.currentDrag = null;
		firePropertyChange("currentDrag", currentDrag, null);
		repaint();
	}
	/**
	 * Quality rendering hints for antialiased lines and text.
	 */
	public static RenderingHints getHQRenderingHints() {
		final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		return hints;
	}
}
