/*
 * Reads a semicolon-separated text file into a GraphGroup. The first line holds a date pattern and
 * then one number pattern per further column, and each of those further columns becomes one Graph.
 * Each data row adds one timestamp and one point to every graph. getGraphGroup calls readDataFile,
 * which splits each line with getCSVData, and it wraps any failure in a DataException.
 */
package wellalin.input;

import wellalin.dataobjects.DataException;
import wellalin.dataobjects.Graph;
import wellalin.dataobjects.GraphGroup;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class CSVInput extends DataInput
{
	/**
	 * The separator is matched literally, because getCSVData quotes it before using it as a regex.
	 */
	private static String seperator=";";
	private File file;
	private static final Logger log =  Logger.getLogger(CSVInput.class.toString());
	public CSVInput(File file)
	{
		this.file=file;
	}
	private static GraphGroup readDataFile(File file) throws IOException, ParseException
	{
		List<Graph> graphs=new ArrayList<Graph>();
		List<Long> times=new ArrayList<Long>();
		log.fine("Lade "+file+"...");
		FileInputStream fin=new FileInputStream(file);
		
		try (BufferedReader reader=new BufferedReader(new InputStreamReader(fin)))
		{
			String line=reader.readLine();
			if (line==null)
				throw(new IOException("No data in file!"));
			// header: first column is the date pattern, the others are number patterns
			String[] header=getCSVData(line);
			if (header.length<2)
				throw(new IOException("Min of 2 colums is required!"));
			long startTime=System.currentTimeMillis();
			DateFormat df=new SimpleDateFormat(header[0]);
			// nfs[i] parses column i+1 and its values go to graphs.get(i), so both hold
			// header.length-1 entries.
			NumberFormat[] nfs=new NumberFormat[header.length-1];
			for (int i=0;i<nfs.length;i++)
			{
				nfs[i]=new DecimalFormat(header[i+1]);
				graphs.add(new Graph());
			}
			int rowcount=0;
			int realrow=0;
			while ((line=reader.readLine())!=null)
			{
				// Counts every line after the header, blank ones included, so "Row 1" in an error
				// means the first line after the header.
				rowcount++;
				if (line.trim().equals(""))
					continue;
				String[] row=getCSVData(line);
				// Rows starting with "#" must also match the header's field count. split drops
				// trailing empty fields, so "a;b;" yields two values.
				if(row.length!=header.length)
					throw(new ParseException("Row "+rowcount+" only contains "+row.length+" values "+header.length+" values are required because of the header!",rowcount));
				// "#c" rows set the graph colors, "#n" rows the graph names
				if (line.startsWith("#"))
				{
					if (row[0].equals("#c"))
					{
						for (int i=0;i<row.length-1;i++)
						{
							// Color.decode throws on a malformed value, and getGraphGroup turns
							// that into a DataException.
							Color color= Color.decode(row[i+1]);
							graphs.get(i).setColor(color);
						}
					}
					if (row[0].equals("#n"))
					{
						for (int i=0;i<row.length-1;i++)
						{
							graphs.get(i).setName(row[i+1]);
						}
					}				
					continue;
				}
				Date timestamp=df.parse(row[0]);
				times.add(timestamp.getTime());
				for (int i=0;i<graphs.size();i++)
				{
					Graph graph=graphs.get(i);
					NumberFormat nf=nfs[i];
					// x is the index among data rows, not the time. The third data row gets x=2,
					// and its timestamp is at index 2 of times.
					double x=realrow;
					double y=nf.parse(row[i+1]).doubleValue();
					graph.putPoint(x, y,false);
				}
				realrow++;
			}
			long endTime=System.currentTimeMillis();
			log.fine("Fertig... ("+(endTime-startTime)+"ms)");
			return(GraphGroup.createGroup(times, graphs));
		}
	}
	private static String[] getCSVData(String line)
	{
		String[] splits=line.split(Pattern.quote(seperator));
		for(int i=0;i<splits.length;i++)
			splits[i]=splits[i].trim();
		return(splits);
	}
	@Override
	public GraphGroup getGraphGroup() throws DataException {
		try
		{
			return(readDataFile(file));
		}
		catch(Exception e)
		{
			// All failures reach the caller as one DataException that keeps the original cause.
			throw(new DataException("Das Lesen der Datei schlug fehl",e));
		}
}
	/**
	 * @param file the file to set
	 */
	public void setFile(File file) {
		this.file = file;
	}
}
