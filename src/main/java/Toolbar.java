import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

@SuppressWarnings("serial")
class Toolbar extends JToolBar 
{
	private JButton search_btn,rectangle_btn,text_btn,line_btn,delete_btn;
	private Icon search_img,rectangle_img,text_img,line_img,delete_img;
	
	/**
	 * Current drawing mode: empty, TEXT, RECTANGLE or LINE. split02 reads and resets it.
	 */
	private String action_selected = "";
	
	public Toolbar()
	{
	
		ImageIcon icon = null;

		// Create a image icon
		icon = createImageIcon("resources/search.png", "");

		// Create a button
		search_btn = new JButton("",icon);
		search_btn.setToolTipText("Search");

		// Add the buttons to JToolbar
		add(search_btn);

		// Create a image icon
		icon = createImageIcon("resources/rectangle.png", "");

		// Create a button
		rectangle_btn = new JButton("",icon);	
		rectangle_btn.setToolTipText("Draw rectangle");
		
		// Add the buttons to JToolbar
		add(rectangle_btn);
		
		// Create a image icon
		icon = createImageIcon("resources/text.png", "");

		// Create a button
		text_btn = new JButton("",icon);
		text_btn.setToolTipText("Draw text");
		
		// Add the buttons to JToolbar
		add(text_btn);

		// Create a image icon
		icon = createImageIcon("resources/arrow.png", "");

		// Create a button
		line_btn = new JButton("",icon);
		line_btn.setToolTipText("Draw line");
		
		// Add the buttons to JToolbar
		add(line_btn);
	
		// Create a image icon
		icon = createImageIcon("resources/remove.png", "");

		// Create a button
		delete_btn = new JButton("",icon);
		delete_btn.setToolTipText("Delete");
		
		// Add the buttons to JToolbar
		add(delete_btn);	
						
		// Search only logs the click and leaves the mode unchanged.
		search_btn.addActionListener(new ActionListener()
									{
									public void actionPerformed(ActionEvent e)
									{	
										System.out.println("Click button Search....");
									
										}
									});
		
		
		// #################################################################
		text_btn.addActionListener	(	new ActionListener()
										{

										public void actionPerformed(ActionEvent e)
										{			
											
											
											// The mode is set before the dialog opens, so it
											// already holds TEXT while the dialog is up.
											set_action_selected("TEXT");
											
											TextDialog dialog = new TextDialog("");
											dialog.setModal(true); // the dialog blocks other windows
											
											// With a modal dialog this call blocks until the
											// dialog closes, so getText below reads the finished
											// entry. That text then goes into split02's static
											// holder, where transfert_get reads it.
											dialog.setVisible(true);
											
											String saisie = dialog.getText();
											
											// On transfert la chaine saisie dans la classe extérieure
											split02.transfert_set(saisie);
										
											
											
											}
										});
		
								
		// #################################################################
		rectangle_btn.addActionListener(new ActionListener()
										{
										public void actionPerformed(ActionEvent e)
										{	
											System.out.println("Click button Rectangle....");
											set_action_selected("RECTANGLE");
											
										}
										});
		// #################################################################

		line_btn.addActionListener(new ActionListener()
										{
										
										public void actionPerformed(ActionEvent e)
										{	
											
											System.out.println("Click button line....");
											
											set_action_selected("LINE");
									
										}
								
										});
		// #################################################################
		
	}
	
	/**
	 * getResource resolves the path relative to this class's package. Returns null when the file
	 * is missing, and a JButton given a null icon shows no image.
	 */
	public ImageIcon createImageIcon(String path,
			String description)
	{	URL imgURL = getClass().getResource(path);
	
	if (imgURL != null)
	{	return new ImageIcon(imgURL, description);
	} else
	{	System.err.println("Couldn't find file: "
				+ path);
			return null;
		}
	}
	
	
	// ******************PUBLIC METHODES
	public void set_action_selected(String value) 
	{
		action_selected = value;
		
	}
	
	public String get_action_selected() 
	{
		return action_selected;
	}

}
