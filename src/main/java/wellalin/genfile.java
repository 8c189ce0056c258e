/*
 * Writes a sample test.csv with 2000 data rows. It first writes three header lines: the date
 * pattern and the three number patterns joined by semicolons, a "#c" line with one colour per
 * column, and a "#n" line with the column names. Each row holds a time stamp 1 ms after the
 * previous one, then three random values from 0..1, 0..100 and 0..10, formatted with the matching
 * pattern.
 */
package wellalin;

import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class genfile {

	public static void main(final String[] args) throws Exception {
		System.out.println("Start gen...");
		final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss.SSS Z");
		final NumberFormat nf1 = new DecimalFormat("#.###");
		final NumberFormat nf2 = new DecimalFormat("#");
		final NumberFormat nf3 = new DecimalFormat("##.##");
		final int limit = 2000;
		long start = System.currentTimeMillis();
		final FileOutputStream fout = new FileOutputStream("test.csv");
		fout.write("EEE, d MMM yyyy HH:mm:ss.SSS Z;#.###;#;##.##\r\n#c;#FF0000;#00FF00;#0000FF\r\n#n;Bli;Bla;Blub\r\n".getBytes());
		final Random rand = new Random();
		for (int i = 0; i < limit; i++) {
			fout.write(df.format(new Date(start++)).getBytes());
			// 59 is the semicolon separator, and 13 followed by 10 below ends the row with CR LF,
			// as in the header lines.
			fout.write(59);
			fout.write(nf1.format(rand.nextDouble()).getBytes());
			fout.write(59);
			fout.write(nf2.format(rand.nextDouble()*100).getBytes());
			fout.write(59);
			fout.write(nf3.format(rand.nextDouble()*10).getBytes());
			fout.write(13);
			fout.write(10);
		}
		fout.close();
	}

}
