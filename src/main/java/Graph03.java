import java.util.ArrayList;

// En remplacement de GraphContainer pour les RECTANGLES
public class Graph03 
{

	private String label;
	private ArrayList<RectangleObj> rects;
	
	// ******************Constructors***************************************
	
	/* * Creates a graph with a default label and an empty list of nodes. */
	public Graph03()
	{ 	this("", new ArrayList<RectangleObj>());
	}

	/* * Creates a graph with the supplied label and an empty list of nodes. */
	public Graph03(String aLabel)
		{ 	this(aLabel, new ArrayList<RectangleObj>());
		}

	/* * Creates a graph with the supplied label and list of nodes. */
	public Graph03(String aLabel, ArrayList<RectangleObj> initialNodes)
		{ 	label = aLabel;
			// The list is kept as passed, not copied, so the caller and this graph share it.
			rects = initialNodes;
		}

	// ********************Public Methods************************************

	/* * Adds a node to the Graph. */
	public void addRect(RectangleObj aRect)
	{ 
		rects.add(aRect);
	}

	/* * Determines if there is a node at the supplied coordinates (x, y). */
	public RectangleObj rectangleAt(double x, double y)
	{	
		int xmin,ymin;
		int xmax,ymax;
	
		// The first rectangle in list order that contains the point wins. Returns null when none
		// does.
		for (int i = 0; i < rects.size(); i++) 
		{
			RectangleObj item = rects.get(i); // enlarge the area of a rectangle by about 20 pixels
			// Each edge grows by 20. With x1 = 100 and width 50 the hit range is 80 to 170.
			xmin = item.getX1() - 20; 
			ymin = item.getY1() - 20;
			
			xmax = item.getX1() + item.getWidth() + 20;
			ymax = item.getY1() + item.getHeight() + 20;
			
			if (x >=xmin && x <=xmax && y >=ymin && y <=ymax) 
			{	System.out.println("Rectangle pressed.. ");	
				return item;
			}	
		}
		return null;
	}
	
	/*
	* This method is called to process selected nodes.
	*/
	public ArrayList<RectangleObj> selectedRects()
	{ 
		ArrayList<RectangleObj> selected_rects = new ArrayList<RectangleObj>();
	
		for (RectangleObj item : rects) 
		{ 	if (item.isSelected()) 
			{	selected_rects.add(item);
			}
		}
		return selected_rects;
	}
	
	// Delete all rects
	public void effacer_tout()
	{
		rects.clear();
	}
	
	/* * Removes a node from the Graph.  */
	public void deleteRect(RectangleObj r)
	{	rects.remove(r);
	}

	/**
	 * Returns the live list, so changes made through it affect the graph.
	 */
	public ArrayList<RectangleObj> getRects()
	{	return rects;
	}

}
