/*
 * Drawing surface of the state-machine editor: mouse presses and releases read the tool mode held
 * by split02 and either add a 100 by 60 state, write transferred text into a state, build a
 * transition or loopback between the states under press and release, or toggle a selection. States
 * live in graph03 and transitions in graph04, and each handler calls repaint so paintComponent
 * redraws both. The public methods delete, unselect, list, clear, save, open, export, copy and
 * print the diagram, and report through split02.myArea.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// Zone de dessin : etats (Graph03), transitions et boucles (Graph04)
@SuppressWarnings("serial")
public class TopPanel05 extends JPanel implements MouseListener, MouseMotionListener, Printable
{
	private Graph03 graph03 = new Graph03();
	private Graph04 graph04 = new Graph04();
	
	// point presse en mode LINE et l'etat dessous (null si aucun)
	private int press_x, press_y;
	/**
	 * Kept from the last LINE press until the next one; mouseReleased compares it with the state
	 * under the release point.
	 */
	private RectangleObj press_rect;
	
	public TopPanel05()
	{
		setBackground(Color.WHITE);
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	// ##########################  Affichage  ##########################
	public void paintComponent(Graphics g)
	{
		// Fills the background first, then states are drawn and transitions go on top of them.
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;
		
		for (RectangleObj r : graph03.getRects())
		{	g2D.setColor(r.isSelected() ? Color.RED : Color.BLACK);
			g2D.drawRect(r.getX1(), r.getY1(), r.getWidth(), r.getHeight());
			// The label sits 5 px in from the left edge, near the vertical middle: for y1 = 100
			// and height 60 the baseline is at 135.
			g2D.drawString(r.getText(), r.getX1() + 5, r.getY1() + r.getHeight() / 2 + 5);
		}
		
		for (LineObj l : graph04.getLines())
		{	g2D.setColor(l.isSelected() ? Color.RED : Color.BLACK);
			LoopbackObj loop = l.getLoopback();
			// A loopback carries its own curve and three-point arrowhead, so the stored endpoints
			// are not drawn.
			if (loop != null)
			{	g2D.draw(loop.get_loop());
				g2D.fillPolygon(loop.get_array_xP(), loop.get_array_yP(), 3);
			}
			else
			{	g2D.drawLine(l.getX1(), l.getY1(), l.getX2(), l.getY2());
				// pointe de 13 px a 30 degres de chaque cote, au bout relache
				double alpha = Math.atan2(l.getY2() - l.getY1(), l.getX2() - l.getX1());
				// For a left-to-right line alpha is 0, giving x points x2, x2-11, x2-11 and y
				// points y2, y2-6, y2+6, because the int casts truncate 11.26 and ±6.5 toward
				// zero.
				int xP[] = { l.getX2(), l.getX2() - (int) (13 * Math.cos(alpha + Math.PI / 6)), l.getX2() - (int) (13 * Math.cos(alpha - Math.PI / 6)) };
				int yP[] = { l.getY2(), l.getY2() - (int) (13 * Math.sin(alpha + Math.PI / 6)), l.getY2() - (int) (13 * Math.sin(alpha - Math.PI / 6)) };
				g2D.fillPolygon(xP, yP, 3);
			}
		}
	}
	
	// ##########################  Souris  ##########################
	public void mousePressed(MouseEvent e)
	{
		((split02) split02.jframe).frame_focus();
		
		int x = e.getX();
		int y = e.getY();
		String action = split02.return_action_selected();
		
		// Mode strings are compared with equals; any other value, including empty, falls through
		// to selection.
		if (action.equals("RECTANGLE"))
		{	graph03.addRect(new RectangleObj(x, y, 100, 60));
			// The mode ends after one state, so each further state needs a new tool click.
			split02.stop_action_selected();
		}
		else if (action.equals("TEXT"))
		{	String texte = split02.transfert_get();
			// The text and button are read from split02 at press time; they were stored when the
			// text dialog closed.
			RectangleObj r = graph03.rectangleAt(x, y);
			// The checks run in this order, so Annuler is reported even when the text is empty or
			// no state is under the click; the mode ends in every branch.
			if (!split02.transfert_btn_clicked().equals("OK"))
			{	message("Texte annule : rien n'est ecrit.");
			}
			else if (texte == null || texte.isEmpty())
			{	message("Texte vide : rien n'est ecrit.");
			}
			else if (r == null)
			{	message("Aucun etat sous le clic : le texte n'est pas ecrit.");
			}
			else
			{	r.setText(texte);
			}
			split02.stop_action_selected();
		}
		else if (action.equals("LINE"))
		{	press_x = x;
			press_y = y;
			// Null when the press is outside every state; the release then refuses the transition.
			press_rect = graph03.rectangleAt(x, y);
		}
		else
		{	// pas de mode : selection / deselection
			// Transitions are tested before states, so a click on a line that crosses a state
			// toggles the line and not the state.
			LineObj l = graph04.LineAt(x, y);
			if (l != null)
			{	l.setSelected(!l.isSelected());
			}
			else
			{	RectangleObj r = graph03.rectangleAt(x, y);
				if (r != null)
				{	r.setSelected(!r.isSelected());
				}
			}
		}
		repaint();
	}
	
	public void mouseReleased(MouseEvent e)
	{
		// Only LINE mode acts on release; the other modes have already finished on press.
		if (!split02.return_action_selected().equals("LINE"))
		{	return;
		}
		// If press and release land on the same state, a loopback is built from the release point
		// and the state's corners; two different states give a straight line from the press point
		// to the release point.
		RectangleObj r = graph03.rectangleAt(e.getX(), e.getY());
		// Both ends must be over a state, using the same hit test as the press.
		if (press_rect == null || r == null)
		{	message("Une transition va d'un etat a un etat : rien n'est dessine.");
		}
		else if (r == press_rect)
		{	graph04.addLines(new LineObj(press_x, press_y, e.getX(), e.getY(), new LoopbackObj(e.getX(), e.getY(),
					r.getX1(), r.getY1(), r.getX1() + r.getWidth(), r.getY1() + r.getHeight())));
		}
		else
		{	graph04.addLines(new LineObj(press_x, press_y, e.getX(), e.getY(), null));
		}
		// Reached after a refusal too, so a failed drag also leaves LINE mode.
		split02.stop_action_selected();
		repaint();
	}
	
	public void mouseClicked(MouseEvent e)
	{	split02.mouse_compter_click();
	}
	
	public void mouseEntered(MouseEvent e)
	{	split02.mouse_inside();
	}
	
	public void mouseExited(MouseEvent e)
	{	split02.mouse_exit_panel();
	}
	
	public void mouseMoved(MouseEvent e)
	{	split02.mouse_position(e.getX(), e.getY());
	}
	
	public void mouseDragged(MouseEvent e)
	{	split02.mouse_position(e.getX(), e.getY());
	}
	
	private void message(String texte)
	{	split02.myArea.setText(texte);
	}
	
	// ##########################  Clavier  ##########################
	public void effacer_selection()
	{
		for (RectangleObj r : graph03.selectedRects())
		{	graph03.deleteRect(r);
		}
		for (LineObj l : graph04.selectedLines())
		{	graph04.deleteLine(l);
		}
		repaint();
	}
	
	public void unselect_all()
	{
		for (RectangleObj r : graph03.getRects())
		{	r.setSelected(false);
		}
		for (LineObj l : graph04.getLines())
		{	l.setSelected(false);
		}
		repaint();
	}
	
	public void query()
	{
		// One line per state, then one per transition, in list order and each ending in a newline;
		// an empty diagram gives an empty string. The tests parse this exact format.
		String texte = "";
		for (RectangleObj r : graph03.getRects())
		{	texte += "Etat '" + r.getText() + "' : x=" + r.getX1() + " y=" + r.getY1() + " largeur=" + r.getWidth()
					+ " hauteur=" + r.getHeight() + " selectionne=" + r.isSelected() + "\n";
		}
		for (LineObj l : graph04.getLines())
		{	texte += "Transition (" + l.getX1() + "," + l.getY1() + ") -> (" + l.getX2() + "," + l.getY2() + ") boucle="
					+ (l.getLoopback() != null) + " selectionnee=" + l.isSelected() + "\n";
		}
		message(texte);
	}
	
	public void showPopup()
	{
		String texte = split02.transfert_get();
		// Null or empty transfer text shows a placeholder instead of an empty message box.
		if (texte == null || texte.isEmpty())
		{	texte = "Aucun texte saisi.";
		}
		JOptionPane.showMessageDialog(this, texte, "Texte", JOptionPane.INFORMATION_MESSAGE);
	}
	
	// ##########################  Menu File  ##########################
	public void effacer_tout()
	{
		graph03.effacer_tout();
		graph04.effacer_tout();
		repaint();
	}
	
	// Le fichier choisi, ou null si Annuler
	private File choisir_fichier(boolean sauver)
	{
		JFileChooser chooser = new JFileChooser();
		int choix = sauver ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		// Cancel, a closed chooser or a chooser error all give null, and the callers then return
		// without writing.
		return choix == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
	
	public void sauver_fichier()
	{
		File f = choisir_fichier(true);
		if (f == null)
		{	return;
		}
		// Try-with-resources closes the stream even when a write fails; states are written before
		// transitions, the order in which ouvrir_fichier reads them back.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f)))
		{	out.writeObject(graph03.getRects());
			out.writeObject(graph04.getLines());
			message("Diagramme sauve dans " + f);
		}
		catch (Exception ex)
		{	erreur("Sauvegarde impossible : " + ex);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void ouvrir_fichier()
	{
		File f = choisir_fichier(false);
		if (f == null)
		{	return;
		}
		// Both lists are read and cast before either graph field is replaced, so a file that is
		// not a diagram leaves the current drawing unchanged.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
		{	ArrayList<RectangleObj> rects = (ArrayList<RectangleObj>) in.readObject();
			ArrayList<LineObj> lines = (ArrayList<LineObj>) in.readObject();
			graph03 = new Graph03("", rects);
			graph04 = new Graph04(lines);
			message("Diagramme ouvert : " + f);
			repaint();
		}
		catch (Exception ex)
		{	erreur(f + " n'est pas un diagramme : " + ex);
		}
	}
	
	private void erreur(String texte)
	{	message(texte);
		// Errors go both to the text area and to a modal message box.
		JOptionPane.showMessageDialog(this, texte, "Erreur", JOptionPane.ERROR_MESSAGE);
	}
	
	// Le diagramme tel qu'il est dessine, sans alpha pour le JPEG
	private BufferedImage image()
	{
		// Each side is at least 1 px, because BufferedImage rejects a zero size while the panel
		// has no size yet.
		BufferedImage img = new BufferedImage(Math.max(getWidth(), 1), Math.max(getHeight(), 1), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2D = img.createGraphics();
		// paint draws the whole component, background included, at the panel's size.
		paint(g2D);
		g2D.dispose();
		return img;
	}
	
	public void export_image(String format)
	{
		// Exports use the same save chooser as diagram files; format is an ImageIO format name
		// such as PNG.
		File f = choisir_fichier(true);
		if (f == null)
		{	return;
		}
		try
		{	ImageIO.write(image(), format, f);
			message("Image " + format + " ecrite dans " + f);
		}
		catch (Exception ex)
		{	erreur("Export impossible : " + ex);
		}
	}
	
	public void clipboard()
	{
		// The image is captured once here, so later edits do not change what the clipboard holds.
		final Image img = image();
		// Only imageFlavor is offered, other flavours raise UnsupportedFlavorException, and no
		// clipboard owner is registered.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable()
			{
			public DataFlavor[] getTransferDataFlavors()
			{	return new DataFlavor[] { DataFlavor.imageFlavor };
			}
			
			public boolean isDataFlavorSupported(DataFlavor flavor)
			{	return DataFlavor.imageFlavor.equals(flavor);
			}
			
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
			{	if (!isDataFlavorSupported(flavor))
				{	throw new UnsupportedFlavorException(flavor);
				}
				return img;
			}
			}, null);
		message("Image copiee dans le presse-papiers");
	}
	
	public void imprimer_fichier()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// printDialog returns false when the user cancels, and then nothing is printed.
		if (job.printDialog())
		{	try
			{	job.print();
				message("Diagramme imprime");
			}
			catch (PrinterException ex)
			{	erreur("Impression impossible : " + ex);
			}
		}
	}
	
	// Une seule page, le diagramme reduit si besoin a la zone imprimable
	public int print(Graphics g, PageFormat pf, int page)
	{
		// Page index 0 is the only page.
		if (page > 0)
		{	return NO_SUCH_PAGE;
		}
		Graphics2D g2D = (Graphics2D) g;
		// Moves the origin to the corner of the imageable area before scaling.
		g2D.translate(pf.getImageableX(), pf.getImageableY());
		// Shrinks but never enlarges: a 1000 px wide panel on a 500 wide imageable area gives 0.5,
		// while a smaller panel stays at 1.
		double echelle = Math.min(1, Math.min(pf.getImageableWidth() / getWidth(), pf.getImageableHeight() / getHeight()));
		g2D.scale(echelle, echelle);
		paint(g2D);
		return PAGE_EXISTS;
	}
}
