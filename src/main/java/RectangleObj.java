/*
 * Serializable state box for the drawing panel, kept as a top-left corner plus width and height,
 * with a label drawn inside it and a selection flag that switches its drawing colour.
 */
import java.io.Serializable;

// Un etat : rectangle de coin haut gauche (x1, y1), avec son texte
@SuppressWarnings("serial")
public class RectangleObj implements Serializable
{
	private int x1, y1, width, height;
	/**
	 * Starts empty, so a new state is drawn and listed with no label.
	 */
	private String text = "";
	private boolean selected = false;
	
	public RectangleObj(int x1, int y1, int width, int height)
	{	this.x1 = x1;
		this.y1 = y1;
		this.width = width;
		this.height = height;
	}
	
	public int getX1()
	{	return x1;
	}
	
	public int getY1()
	{	return y1;
	}
	
	public int getWidth()
	{	return width;
	}
	
	public int getHeight()
	{	return height;
	}
	
	public String getText()
	{	return text;
	}
	
	public void setText(String val)
	{	text = val;
	}
	
	public boolean isSelected()
	{	return selected;
	}
	
	public void setSelected(boolean val)
	{	selected = val;
	}
}
