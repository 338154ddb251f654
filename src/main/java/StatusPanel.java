/*
 * Status bar of three left-aligned labels: a click count kept in this panel, plus pointer
 * coordinates and inside/outside text that callers push in through the setters, each setter
 * replacing its label's whole text.
 */
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

// Barre d'etat : clics, position de la souris, souris dans le panneau ou non
@SuppressWarnings("serial")
public class StatusPanel extends JPanel
{
	private int clickCount = 0;
	private JLabel clickLabel = new JLabel("Clics : 0");
	private JLabel coordLabel = new JLabel("x : -1   y : -1");
	private JLabel inOutLabel = new JLabel("Dans le panneau : no");
	
	public StatusPanel()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 20, 2));
		add(clickLabel);
		add(coordLabel);
		add(inOutLabel);
	}
	
	public void incrementClickCount()
	{	clickCount++;
		// The label is rebuilt from the count kept here on every call.
		clickLabel.setText("Clics : " + clickCount);
	}
	
	public void setCoordinates(int x, int y)
	{	coordLabel.setText("x : " + x + "   y : " + y);
	}
	
	public void setInOut(String val)
	{	inOutLabel.setText("Dans le panneau : " + val);
	}
}
