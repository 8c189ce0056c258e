/*
 * Abstract source of a GraphGroup; each subclass decides where the data comes from.
 */
package wellalin.input;

import wellalin.dataobjects.DataException;
import wellalin.dataobjects.GraphGroup;

public abstract class DataInput
{
	public abstract GraphGroup getGraphGroup() throws DataException;
}
