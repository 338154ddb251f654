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

	/* * Hit testing of lines is not available: always throws. */
	public RectangleObj LineAt(double x, double y)
	{	throw new Error("Unresolved compilation problem: \n\tType mismatch: cannot convert from LineObj to RectangleObj\n");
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
