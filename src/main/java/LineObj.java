import java.io.Serializable;

// Une transition, du point presse (x1, y1) au point relache (x2, y2), ou une boucle sur un etat
@SuppressWarnings("serial")
public class LineObj implements Serializable
{
	private int x1, y1, x2, y2;
	
	/**
	 * The loopback drawn in place of the straight line, or null for a transition between two
	 * states.
	 */
	private LoopbackObj loopback;
	private boolean selected = false;
	
	public LineObj(int x1, int y1, int x2, int y2, LoopbackObj loopback)
	{	this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.loopback = loopback;
	}
	
	public int getX1()
	{	return x1;
	}
	
	public int getY1()
	{	return y1;
	}
	
	public int getX2()
	{	return x2;
	}
	
	public int getY2()
	{	return y2;
	}
	
	public LoopbackObj getLoopback()
	{	return loopback;
	}
	
	public boolean isSelected()
	{	return selected;
	}
	
	public void setSelected(boolean val)
	{	selected = val;
	}
}
