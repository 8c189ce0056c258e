/*
 * Runs genfile once to write test.csv, then checks that file through CSVInput and through a
 * GraphRenderComponent fed the same GraphGroup. Rendering is checked by painting components into
 * off-screen images and counting the pixels that match a colour predicate.
 */
package wellalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import wellalin.dataobjects.Graph;
import wellalin.dataobjects.GraphGroup;
import wellalin.gui.GraphRenderComponent;
import wellalin.input.CSVInput;
import wellalin.input.DataInput;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Verbindet genfile, CSVInput und GraphRenderComponent wie GuiTest ohne Argument.
 * Surefire läuft in target/, dort landet test.csv.
 */
public class PlotTest {
	@BeforeClass
	public static void generate() throws Exception {
		// Runs once before both tests, which each read the test.csv it leaves in the working
		// directory.
		genfile.main(new String[0]);
	}

	@Test
	public void genfileWritesThreeGraphsWith2000Rows() throws Exception {
		final GraphGroup group = new CSVInput(new File("test.csv")).getGraphGroup();
		final List<Long> stamps = group.getTimeStamps();
		assertEquals(2000, stamps.size());
		// eine Millisekunde je Zeile
		assertEquals(1999, stamps.get(1999) - stamps.get(0));
		final List<Graph> graphs = group.getGraphs();
		assertEquals(3, graphs.size());
		assertEquals("Bli", graphs.get(0).getName());
		assertEquals("Bla", graphs.get(1).getName());
		assertEquals("Blub", graphs.get(2).getName());
	}

	private static BufferedImage paint(final JComponent comp) {
		// A component that was never laid out is 0 by 0, which BufferedImage rejects, so it takes
		// its preferred size first.
		comp.setSize(comp.getPreferredSize());
		final BufferedImage image = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		comp.paint(g);
		g.dispose();
		return image;
	}

	private static int count(final BufferedImage image, final IntPredicate rgb) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Masking drops the alpha byte so predicates can compare plain 0xRRGGBB values.
				if (rgb.test(image.getRGB(x, y) & 0xFFFFFF)) n++;
			}
		}
		return n;
	}

	@Test
	public void zoomCheckboxesAndAxisMarkers() throws Exception {
		final GraphGroup group = new CSVInput(new File("test.csv")).getGraphGroup();
		final GraphRenderComponent csv = new GraphRenderComponent(new DataInput() {
			@Override
			public GraphGroup getGraphGroup() {
				return group;
			}
		});
		final Dimension size = csv.getPreferredSize();
		// Expected to equal the 1999 ms timestamp span.
		assertEquals(1999, size.width);
		csv.setZoomX(3);
		csv.setZoomY(2);
		// Height is expected to scale outside a fixed 10 pixels: height h at zoom 2 becomes 2 * (h
		// - 10) + 10.
		assertEquals(new Dimension(3 * 1999, 2 * (size.height - 10) + 10), csv.getPreferredSize());
		csv.setZoomX(0);
		// Zooms of 0 and -5 are expected to restore the unzoomed size.
		csv.setZoomY(-5);
		assertEquals(size, csv.getPreferredSize());

		// "Bla" ist grün, "Blub" blau
		BufferedImage image = paint(csv);
		assertTrue(count(image, rgb -> rgb == 0x00FF00) > 0);
		final JCheckBox bla = (JCheckBox)csv.getGraphSelectionComponent().getComponent(1);
		assertEquals("Bla", bla.getText());
		final Graph blaGraph = group.getGraphs().get(1);
		// Starts true so that a missing property event fails the check after doClick.
		final boolean[] seen = { true };
		blaGraph.addPropertyChangeListener(evt -> seen[0] = blaGraph.isVisible());
		bla.doClick();
		assertEquals(false, seen[0]);
		image = paint(csv);
		assertEquals(0, count(image, rgb -> rgb == 0x00FF00));
		assertTrue(count(image, rgb -> rgb == 0x0000FF) > 0);

		// Die Markierung ist rot (gestrichelt, geglättet)
		final IntPredicate reddish = rgb -> (rgb >> 16) > ((rgb >> 8) & 0xFF) + 60 && (rgb >> 16) > (rgb & 0xFF) + 60;
		final JComponent[] axes = { csv.getXAxisComponent(), csv.getYAxisComponent() };
		for (JComponent axis : axes) {
			assertEquals(0, count(paint(axis), reddish));
		}
		// A mouse move at (50, 50) is expected to add a marker to both axes.
		csv.dispatchEvent(new MouseEvent(csv, MouseEvent.MOUSE_MOVED, 0, 0, 50, 50, 0, false));
		for (JComponent axis : axes) {
			assertTrue(count(paint(axis), reddish) > 0);
		}
	}
}
