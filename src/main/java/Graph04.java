import java.awt.geom.Line2D;
import java.util.ArrayList;

// En remplacement de GraphContainer pour les LINES
public class Graph04 
{

	/**
	 * Holds the list passed to the constructor, not a copy, so a caller that kept it sees every
	 * change.
	 */
	private ArrayList<LineObj> lines;
	
	// ******************Constructors***************************************
	
	/* * Creates a graph with an empty list of lines. */
	public Graph04()
	{ 	this(new ArrayList<LineObj>());
	}

	/* * Creates a graph with the supplied list of lines. */
	public Graph04(ArrayList<LineObj> initialLine)
	{ lines = initialLine;
		}

	// ********************Public Methods************************************

	/* * Adds a line to the Graph. */
	public void addLines(LineObj aLine)
	{ 
		lines.add(aLine);
	}

	/* * Returns the first line within 5 pixels of (x, y), or the first loopback with a point hit, else null. */
	public LineObj LineAt(double x, double y)
	{	for (LineObj item : lines) 
		{	if (item.getLoopback() != null ? item.getLoopback().detection_point_loopback((int) x, (int) y)
					: Line2D.ptSegDist(item.getX1(), item.getY1(), item.getX2(), item.getY2(), x, y) <= 5)
			{	return item;
			}
		}
		return null;
		}
	
	/*
	* This method is called to process selected lines.
	*/
	public ArrayList<LineObj> selectedLines()
	{ 
		// A new list on each call, empty when nothing is selected. Clearing it leaves the graph
		// untouched.
		ArrayList<LineObj> selected_lines = new ArrayList<LineObj>();
	
		for (LineObj item : lines) 
		{ 	if (item.isSelected()) {	selected_lines.add(item);	}
		}
		return selected_lines;
	}
	
	// Delete all lines
	public void effacer_tout()
	{
		lines.clear();
	}
	
	/* * Removes a line from the Graph.  */
	public void deleteLine(LineObj l)
	{	lines.remove(l);
	}

	/**
	 * Returns the live list itself.
	 */
	public ArrayList<LineObj> getLines()
	{	return lines;
	}

}
