/*
 * Opens a window that plots the graphs read from a CSV file. The path is the trimmed first
 * argument, or test.csv when no argument is given; an argument naming a missing file ends the
 * program with status 1, and so does a DataException while building the plot. The file goes into a
 * CSVInput, which GraphRenderComponent reads. The plot sits in a scroll pane with the component's
 * two axis rulers as headers, a zoom spinner bar below it and the graph check boxes on the right.
 */
package wellalin;

import wellalin.dataobjects.DataException;
import wellalin.gui.GraphRenderComponent;
import wellalin.input.CSVInput;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GuiTest {
	public static void main(String[] args)  {
		JFrame frame = new JFrame("Live Plot-Test");
		File file = null;
		if (args.length == 0) {
			file = new File("test.csv");
		} else {
			file = new File(args[0].trim());
			if (!file.exists()) {
				System.out.println("Datei '" + file+ "' existiert nicht!");
				System.exit(1);
			}
		}
		System.out.println("Lade " + file + "...");
		CSVInput input = new CSVInput(file);
		
		GraphRenderComponent csv = null;
		try {
			csv = new GraphRenderComponent(input);
		} catch (DataException e) {
			e.printStackTrace();
			System.exit(1);
			return;
		}
		System.out.println("Fertig!");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		frame.setLocationRelativeTo(null);
		JScrollPane jsp = new JScrollPane(csv);
		// The component named XAxis draws the vertical value scale, so it goes in the row header
		// on the left. The one named YAxis carries the time stamps and goes in the column header
		// on top.
		jsp.setRowHeaderView(csv.getXAxisComponent());
		jsp.setColumnHeaderView(csv.getYAxisComponent());
		frame.add(jsp);
		frame.add(getButtons(csv), BorderLayout.SOUTH);
		frame.add(csv.getGraphSelectionComponent(), BorderLayout.EAST);
		frame.setVisible(true);
	}
	private static JComponent getButtons(final GraphRenderComponent csv) {
		final Box panel = new Box(BoxLayout.LINE_AXIS);
		// Both zoom factors start at 1 and are limited to 1..20000 in steps of 1, so the setters
		// never get a value below 1 from here.
		final JSpinner spinnerX = new JSpinner( new SpinnerNumberModel(1, 1, 20000, 1) );
		final JSpinner spinnerY = new JSpinner( new SpinnerNumberModel(1, 1, 20000, 1) );
		panel.add(new JLabel("ZoomX: "));
		panel.add(spinnerX);
		panel.add(new JLabel("ZoomY: "));
		panel.add(spinnerY);
		spinnerY.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Object number = spinnerY.getValue();
				// getValue returns Object, so the value is checked before it is narrowed to an int
				// zoom factor.
				if (number instanceof Number) {
					csv.setZoomY(((Number)number).intValue());
				}
			}
			
		});
		spinnerX.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Object number = spinnerX.getValue();
				if (number instanceof Number) {
					csv.setZoomX(((Number)number).intValue());
				}
			}
			
		});
		return panel;
	}
}
