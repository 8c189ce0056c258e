/*
 * Writes CSV text into temporary files and reads it with CSVInput. One test checks names, colours,
 * timestamps and maxima from a well-formed file. The other checks that each kind of broken input
 * ends in a DataException carrying the expected cause type.
 */
package wellalin.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import wellalin.dataobjects.DataException;
import wellalin.dataobjects.Graph;
import wellalin.dataobjects.GraphGroup;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVInputTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(final String content) throws IOException {
		final File file = folder.newFile();
		// Each call makes a new temporary file, so the cases never share content.
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void readsNamesColoursTimestampsAndMaxima() throws Exception {
		final File file = write("yyyy-MM-dd HH:mm Z;#;#\n"
				+ "#n;Temp;Druck\n"
				+ "#c;#00FF00;#0000FF\n"
				+ "2020-01-01 10:00 +0000;3;40\n"
				+ "\n"
				+ "2020-01-01 10:01 +0000;7;20\n"
				+ "2020-01-01 10:02 +0000;5;30\n");
		final GraphGroup group = new CSVInput(file).getGraphGroup();
		// Consecutive rows are 60000 ms apart, one minute each.
		assertEquals(Arrays.asList(1577872800000L, 1577872860000L, 1577872920000L), group.getTimeStamps());
		final List<Graph> graphs = group.getGraphs();
		assertEquals(2, graphs.size());
		assertEquals("Temp", graphs.get(0).getName());
		assertEquals("Druck", graphs.get(1).getName());
		assertEquals(Color.GREEN, graphs.get(0).getColor());
		assertEquals(Color.BLUE, graphs.get(1).getColor());
		// x ist der Index der Datenzeile: die Leerzeile zählt nicht
		assertEquals(2.0, graphs.get(0).getMaxX(), 0.0);
		assertEquals(7.0, graphs.get(0).getMaxY(), 0.0);
		assertEquals(40.0, graphs.get(1).getMaxY(), 0.0);
	}

	@Test
	public void readFailuresEndInDataExceptionWithCause() throws Exception {
		final String header = "yyyy-MM-dd HH:mm Z;#\n";
		// Each pair is an input and the cause class expected inside the DataException; the third
		// row has two values where the header has a single '#'.
		final Object[][] cases = {
			{ "", IOException.class },
			{ "yyyy-MM-dd HH:mm Z\n2020-01-01 10:00 +0000\n", IOException.class },
			{ header + "2020-01-01 10:00 +0000;3;4\n", ParseException.class },
			{ header + "#c;rot\n", NumberFormatException.class },
			{ header + "gestern;3\n", ParseException.class },
		};
		for (Object[] c : cases) {
			try {
				new CSVInput(write((String)c[0])).getGraphGroup();
				// fail throws an AssertionError, which the catch below does not take, so input
				// that loads without error fails the test.
				fail("keine DataException für: " + c[0]);
			} catch (DataException e) {
				assertNotNull(e.getCause());
				// The message names the input and the actual cause when the type differs.
				assertTrue(c[0] + " -> " + e.getCause(), ((Class<?>)c[1]).isInstance(e.getCause()));
			}
		}
	}
}
