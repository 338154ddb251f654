import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

@SuppressWarnings("serial")
public class split02 extends JFrame implements ActionListener, KeyListener
	{
	
	private JMenuBar menuBar = new JMenuBar();
	
	private JMenuItem nouveau,ouvrir,sauver,exporter,imprimer,quitter,export_JPEG,export_PNG,export_CLIPBOARD;
	
	private JMenuItem undo,redo;
	
	private JMenuItem apropos;
	
	// Zone message
	public static JTextArea myArea = new JTextArea(1, 1);
	/**
	 * Scroll bars stay visible even when the one-line area fits.
	 */
	private JScrollPane myControlArea = new JScrollPane(myArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	
	//	Spliting object
	private JSplitPane mySplitePane;
		
	//	define panel for drawing
	private static Toolbar myToolbar = new Toolbar();
	
	/**
	 * These are static and built when the class loads, before any frame exists. The static helpers
	 * below all work on these same instances.
	 */
	private static TopPanel05 panel = new TopPanel05();
	private static StatusPanel stPanel = new StatusPanel();	
	
	static JFrame jframe;
	
	private static ClasseTransfert transfert = new ClasseTransfert();
	
	//	construct the main window application
	public split02()
		{
		setTitle("FSM GUI by Jean Exemple  2018  \u00a9");
		setSize(800, 700);
		setLocation(200, 0);
		
		Container cp = getContentPane();
		
		cp.add(stPanel,BorderLayout.SOUTH);
	
		myArea.setEditable(false);
		
		mySplitePane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,panel, myControlArea);
		// The drawing panel gets 85% of any extra height. Disabling the pane also stops the
		// divider from being dragged.
		mySplitePane.setResizeWeight(0.85);
		mySplitePane.setEnabled(false);

		cp.add(myToolbar,BorderLayout.NORTH);

		cp.add(mySplitePane);
		
		// rend disponible
		setVisible(true);
		
		// Focus on entire screen
		requestFocusInWindow();
		
		// soucis = focus après MENU ou BTN
		addKeyListener(this);
		

		
		// The icon resource must exist, because a null from createImageIcon makes getImage throw.
		ImageIcon icon = createImageIcon("resources/diagram.png", "");
		
		setIconImage(icon.getImage());

		JMenu fileMenu = new JMenu("File");
		menuBar.add(fileMenu);

		nouveau = new JMenuItem("Nouveau");
		nouveau.addActionListener(this);
		fileMenu.add(nouveau);
		
		ouvrir = new JMenuItem("Ouvrir");
		ouvrir.addActionListener(this);
		fileMenu.add(ouvrir);
		
		sauver = new JMenuItem("Sauver");
		sauver.addActionListener(this);
		fileMenu.add(sauver);
		
		JMenu submenu = new JMenu("Exporter");
    
		fileMenu.add(submenu);
		
    export_JPEG = new JMenuItem("JPEG");
    export_JPEG.addActionListener(this);
    submenu.add(export_JPEG);

    export_PNG = new JMenuItem("PNG");
    export_PNG.addActionListener(this); 
    submenu.add(export_PNG);
    
		export_CLIPBOARD = new JMenuItem("CLIPBOARD");
		export_CLIPBOARD.addActionListener(this); 
	    submenu.add(export_CLIPBOARD);
		
		imprimer = new JMenuItem("Imprimer");
		imprimer.addActionListener(this);
		fileMenu.add(imprimer);
		
		fileMenu.addSeparator();
		
		quitter = new JMenuItem("Quitter");
		quitter.addActionListener(this);
		fileMenu.add(quitter);

		JMenu editMenu = new JMenu("Edit");
		menuBar.add(editMenu);

		undo = new JMenuItem("Undo");
		undo.addActionListener(this);
		editMenu.add(undo);
		
		redo = new JMenuItem("Redo");
		redo.addActionListener(this);
		editMenu.add(redo);

		JMenu helpMenu = new JMenu("?");
		menuBar.add(helpMenu);

		apropos = new JMenuItem("A propos");
		apropos.addActionListener(this);
		helpMenu.add(apropos);
		

		setJMenuBar(menuBar);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// This later size overrides the earlier 800 x 700.
		setSize(1000, 800);	
		setVisible(true);
		
		}
	
	public ImageIcon createImageIcon(String path,
			String description)
	{	URL imgURL = getClass().getResource(path);
	
	if (imgURL != null)
	{	return new ImageIcon(imgURL, description);
	} else
	{	System.err.println("Couldn't find file: "	+ path);
			return null;
		}
	}
	
	
	// ************************ Methodes *********************** //
	
	public static void main(String[] args)
		{	jframe = new split02();
		}
	
	// on veut ajouter ici la modif sur le stPanel
	
	// pour communication avec un autre JPanel
	public static void mouse_compter_click()
		{	stPanel.incrementClickCount();
		}
	
	public static void mouse_position(int x, int y)
		{	stPanel.setCoordinates(x,y);
		}
	
	public static void mouse_exit_panel()
		{	stPanel.setInOut("no");
			// -1, -1 marks the pointer as outside the panel.
			stPanel.setCoordinates(-1,-1);
		}
	public static void mouse_inside()
		{	stPanel.setInOut("yes");
		}
	
	/**
	 * An empty string means no drawing mode is active, and stop_action_selected restores that
	 * state.
	 */
	public static String return_action_selected()
		{
			return myToolbar.get_action_selected();
		}
	
	public static void  stop_action_selected()
		{
			myToolbar.set_action_selected("");
		}
	
	
	public static void transfert_set(String val)
	{
			transfert.setData(val);
	}
	
	public static String transfert_get()
	{
			return transfert.getData();
	}
	
	public static String transfert_btn_clicked()
	{
		return transfert.get_Btn_clicked();
	}
	
	/**
	 * Brings the frame back to the front and gives it focus, so keyReleased shortcuts reach it
	 * again.
	 */
	public void frame_focus()
	{
	
	// Focus on entire screen 
	requestFocus();
	
	// Rendu visible à l'ecran
	setVisible(true);
	
	//positionnez la window pour qu'elle puisse avoir le focus
	requestFocusInWindow();
	
	}
	
	// Intercept action EVENT
	public void actionPerformed(ActionEvent e)
		{	// Si clique MENU File => Nouveau
			// The tests are independent ifs on object identity, and each event matches at most one
			// item.
			if (e.getSource() == nouveau)
			{	System.out.println("nouveau");
				panel.effacer_tout();
			} 
			
			// Si clique MENU File => Ouvrir
			if (e.getSource() == ouvrir)
			{	panel.ouvrir_fichier();
			} 
			
			// Si clique MENU File => Sauver	
			if (e.getSource() == sauver)
			{	panel.sauver_fichier();
			}
			// Si clique MENU File => Exporter	
			if (e.getSource() == export_JPEG)
			{	panel.export_image("jpeg");
			}
			
      // Si clique MENU File => Exporter
      if (e.getSource() == export_PNG)
      { panel.export_image("png");
      }
      
			// Si clique MENU File => Exporter
			if (e.getSource() == export_CLIPBOARD)
			{	panel.clipboard();
			}
			
			// Si clique MENU File => Imprimer
			if (e.getSource() == imprimer)
			{	panel.imprimer_fichier();
			} 
			
			// Si clique MENU ? => A propos
			if (e.getSource() == apropos)
			{	AboutDialog dialog_box = new AboutDialog(this);
				dialog_box.setVisible(true);
			} 

			// Si clique MENU File => Quitter
			if (e.getSource() == quitter)
			{	quitter_appli();
			} 
		}
	
	public void keyPressed(KeyEvent e) {}
	
	public void keyTyped(KeyEvent e) {}
	
	// Raccourcis clavier relayés vers TopPanel05
	public void keyReleased(KeyEvent e)
	{	// Si Suppr pressé
		// The keys arrive only while the frame has keyboard focus, and T only logs.
		if (e.getKeyCode() == KeyEvent.VK_DELETE)
		{	System.out.println("Delete key Released");
		
			panel.effacer_selection();
		}
		
		// QUERY TOUT
		if (e.getKeyCode() == KeyEvent.VK_Q)
		{	System.out.println("Query key");
			panel.query();
		}
		
		// DESELECTIONNER TOUT
		if (e.getKeyCode() == KeyEvent.VK_U)
		{	System.out.println("Unselect all");
			panel.unselect_all();
		}
			
		// AJOUTER UN TEXT
		if (e.getKeyCode() == KeyEvent.VK_T)
		{	System.out.println("Add text");
		}
			
		// M / GO SHOW TEXT/POPUP
		if (e.getKeyCode() == KeyEvent.VK_M)
		{	panel.showPopup();
		}
				
	}
	
	// ^^^^^^^^^^^^^^^^^^QUITTER L'APPLICATION^^^^^^^^^^^^^^^^^^ //

	public void quitter_appli()
		{
		// Confirmation QUITTER
		int confirmed = JOptionPane.showConfirmDialog(null, "Exit Program?","EXIT confirmation", JOptionPane.YES_NO_OPTION);
		// Until this point the window's close button exits without this prompt. After a No, the
		// close button does nothing, so only Quitter can close the window.
		if (confirmed == JOptionPane.YES_OPTION) 
		{	dispose();}
		else 
		{	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);}
		}
	
	}
