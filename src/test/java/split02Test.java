/*
 * End-to-end tests that start the application once through split02.main, then reach the drawing
 * panel, toolbar, menus and status bar through the frame's BorderLayout. They drive these with
 * synthetic mouse and key events and button clicks. Each test starts from an empty diagram with no
 * tool mode. Modal dialogs are answered by running the action on a second thread while the test
 * thread waits for the dialog and replies on the event thread. Results are read back through the
 * Q-key listing in split02.myArea.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Ce que fait le programme, depuis la fenetre que split02.main construit
class split02Test
{
	/**
	 * Shared by all tests, because the window is built only once, in start.
	 */
	static split02 frame;
	static TopPanel05 panel;
	static Container content;
	
	@TempDir
	File dir;
	
	@BeforeAll
	static void start()
	{	split02.main(new String[0]);
		frame = (split02) split02.jframe;
		content = frame.getContentPane();
		// The drawing panel is the top half of the split pane in the frame's centre.
		panel = (TopPanel05) ((JSplitPane) layout(BorderLayout.CENTER)).getTopComponent();
	}
	
	/**
	 * Nouveau clears the diagram and stop_action_selected drops any mode left by the previous
	 * test, so the tests do not depend on their order.
	 */
	@BeforeEach
	void nouveau()
	{	menu("Nouveau").doClick();
		split02.stop_action_selected();
	}
	
	// ---------------------------------------------------------------- aides
	static Component layout(String where)
	{	return ((BorderLayout) content.getLayout()).getLayoutComponent(where);
	}
	
	// Premier composant du type, de ce texte ou de cette bulle si text n'est pas null
	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, Class<T> type, String text)
	{	Component[] all = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents();
		// For a JMenu, all holds its popup items, which are not among its children. The search is
		// depth-first and returns the first match; when text is given, either the button text or
		// the tooltip can match.
		for (Component k : all)
		{	if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()) || text.equals(((JComponent) k).getToolTipText())))
			{	return (T) k;
			}
			T r = k instanceof Container ? find((Container) k, type, text) : null;
			if (r != null)
			{	return r;
			}
		}
		return null;
	}
	
	static JMenuItem menu(String text)
	{	return find(frame.getJMenuBar(), JMenuItem.class, text);
	}
	
	static AbstractButton button(String tip)
	{	return find((Container) layout(BorderLayout.NORTH), AbstractButton.class, tip);
	}
	
	/**
	 * dispatchEvent delivers a single left-button event to the panel's listeners on this thread
	 * before returning, so the diagram is already updated when the helper ends.
	 */
	static void mouse(int id, int x, int y)
	{	panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}
	
	/**
	 * Press and release at one point; no MOUSE_CLICKED is sent, so the click counter is left
	 * untouched.
	 */
	static void click(int x, int y)
	{	mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}
	
	/**
	 * Press on the start and release on the end, the same path a drag takes through mousePressed
	 * and mouseReleased.
	 */
	static void line(int x1, int y1, int x2, int y2)
	{	button("Draw line").doClick();
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
	}
	
	static void state(int x, int y)
	{	button("Draw rectangle").doClick();
		click(x, y);
	}
	
	/**
	 * Calls the frame's key handler directly instead of going through keyboard focus.
	 */
	static void key(int code)
	{	frame.keyReleased(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}
	
	/**
	 * Joins the status labels in panel order, each followed by '|'.
	 */
	static String status()
	{	String texte = "";
		for (Component k : ((Container) layout(BorderLayout.SOUTH)).getComponents())
		{	texte += ((JLabel) k).getText() + "|";
		}
		return texte;
	}
	
	static String query()
	{	key(KeyEvent.VK_Q);
		return split02.myArea.getText();
	}
	
	// Lance action dans un autre fil et repond, dans l'ordre, a chaque boite de dialogue qu'elle ouvre
	@SafeVarargs
	static void answer(Runnable action, Consumer<JDialog>... replies) throws Exception
	{	Thread t = new Thread(action);
		// The action runs off the event thread because a modal dialog blocks its caller until it
		// closes.
		t.start();
		for (Consumer<JDialog> reply : replies)
		{	JDialog shown = null;
			// Polls every 100 ms for up to 100 tries, about ten seconds; shown stays null if no
			// dialog appears by then.
			for (int i = 0; i < 100 && shown == null; i++)
			{	Thread.sleep(100);
				for (Window w : Window.getWindows())
				{	if (w instanceof JDialog && w.isShowing())
					{	shown = (JDialog) w;
					}
				}
			}
			JDialog d = shown;
			// Each reply runs on the event thread and answers one dialog, in order.
			SwingUtilities.invokeAndWait(() -> reply.accept(d));
		}
		// The action must return within 5 s of the last reply, which shows that every dialog it
		// opened was answered.
		t.join(5000);
		assertFalse(t.isAlive());
	}
	
	static Consumer<JDialog> press(String text)
	{	return d -> find(d, AbstractButton.class, text).doClick();
	}
	
	static Consumer<JDialog> choose(File f)
	{	return d -> { JFileChooser fc = find(d, JFileChooser.class, null); fc.setSelectedFile(f); fc.approveSelection(); };
	}
	
	static Consumer<JDialog> type(String text)
	{	return d -> { find(d, JTextField.class, null).setText(text); find(d, AbstractButton.class, "OK").doClick(); };
	}
	
	static String popup(Runnable action) throws Exception
	{	String[] message = new String[1];
		// The message is read from the JOptionPane before OK closes it.
		answer(action, d -> { message[0] = "" + find(d, JOptionPane.class, null).getMessage(); press("OK").accept(d); });
		return message[0];
	}
	
	/**
	 * Builds states at (100,100) and (400,100), both 100 by 60, writes S0 into the first, and
	 * draws a transition between them plus a loopback from (420,120) to (430,140) inside the
	 * second.
	 */
	static void diagram() throws Exception
	{	state(100, 100);
		state(400, 100);
		answer(() -> button("Draw text").doClick(), type("S0"));
		click(150, 130);
		line(150, 130, 450, 130);
		line(420, 120, 430, 140);
	}
	
	// ---------------------------------------------------------------- fonctions
	@Test
	void start_opens_the_window() throws Exception
	{	assertEquals("FSM GUI by Jean Exemple  2018  \u00a9", frame.getTitle());
		assertEquals(1000, frame.getWidth());
		assertEquals(800, frame.getHeight());
		assertNotNull(frame.getIconImage());
		assertTrue(layout(BorderLayout.NORTH) instanceof JToolBar);
		for (String tip : new String[] { "Search", "Draw rectangle", "Draw text", "Draw line", "Delete" })
		{	assertNotNull(button(tip).getIcon(), tip);
		}
		assertTrue(layout(BorderLayout.SOUTH) instanceof StatusPanel);
		assertSame(split02.myArea, ((javax.swing.JScrollPane) ((JSplitPane) layout(BorderLayout.CENTER)).getBottomComponent()).getViewport().getView());
		assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Edit", frame.getJMenuBar().getMenu(1).getText());
		assertEquals("?", frame.getJMenuBar().getMenu(2).getText());
	}
	
	@Test
	void status_bar_follows_the_pointer()
	{	mouse(MouseEvent.MOUSE_ENTERED, 0, 0);
		// The test expects the status to show the moved-to coordinates and 'yes' here, and -1
		// coordinates with 'no' after EXITED.
		mouse(MouseEvent.MOUSE_MOVED, 33, 44);
		String before = status();
		assertTrue(before.contains("x : 33   y : 44") && before.contains(": yes"), before);
		// Only MOUSE_CLICKED changes the click count, so the status text differs afterwards.
		mouse(MouseEvent.MOUSE_CLICKED, 33, 44);
		assertNotEquals(before, status());
		mouse(MouseEvent.MOUSE_EXITED, 0, 0);
		assertTrue(status().contains("x : -1   y : -1") && status().contains(": no"), status());
	}
	
	@Test
	void draw_rectangle_places_a_state_and_ends_the_mode()
	{	state(120, 80);
		assertEquals("", split02.return_action_selected());
		assertTrue(query().contains("x=120 y=80 largeur=100 hauteur=60"));
		// With the mode already ended, this click only toggles selection, so exactly one state is
		// listed.
		click(600, 400);
		// Splitting on a word and subtracting one counts its occurrences, because the listing
		// never ends with that word.
		assertEquals(1, query().split("Etat").length - 1);
	}
	
	@Test
	void draw_text_writes_in_the_state_clicked() throws Exception
	{	state(100, 100);
		answer(() -> button("Draw text").doClick(), type("S1"));
		assertEquals("OK", split02.transfert_btn_clicked());
		click(150, 130);
		assertEquals("", split02.return_action_selected());
		assertTrue(query().contains("Etat 'S1'"));
	}
	
	@Test
	void draw_text_refuses_annuler_empty_text_and_a_click_beside() throws Exception
	{	state(100, 100);
		// In turn, Annuler after typing, empty text, and a click outside every state each give
		// their own message, and the state keeps its empty text.
		answer(() -> button("Draw text").doClick(), d -> { find(d, JTextField.class, null).setText("X"); press("Annuler").accept(d); });
		click(150, 130);
		assertTrue(split02.myArea.getText().contains("annule"));
		answer(() -> button("Draw text").doClick(), type(""));
		click(150, 130);
		assertTrue(split02.myArea.getText().contains("vide"));
		answer(() -> button("Draw text").doClick(), type("X"));
		click(600, 400);
		assertTrue(split02.myArea.getText().contains("Aucun etat"));
		assertTrue(query().contains("Etat ''"));
	}
	
	@Test
	void draw_line_between_states_on_one_state_and_beside() throws Exception
	{	state(100, 100);
		state(400, 100);
		line(150, 130, 450, 130);
		assertEquals("", split02.return_action_selected());
		assertTrue(query().contains("Transition (150,130) -> (450,130) boucle=false"));
		// Press and release on the same state give a loopback; a release over no state is refused
		// but still ends the mode.
		line(150, 130, 160, 140);
		assertTrue(query().contains("Transition (150,130) -> (160,140) boucle=true"));
		line(150, 130, 700, 500);
		assertTrue(split02.myArea.getText().contains("rien n'est dessine"));
		assertEquals("", split02.return_action_selected());
		assertEquals(2, query().split("Transition").length - 1);
	}
	
	@Test
	void click_toggles_selection_of_states_lines_and_loopbacks() throws Exception
	{	diagram();
		// (180,105) is inside S0 and away from both transitions, so it toggles the state.
		click(180, 105);
		assertTrue(query().contains("Etat 'S0' : x=100 y=100 largeur=100 hauteur=60 selectionne=true"));
		click(180, 105);
		// The regex covers both 'selectionne' for states and 'selectionnee' for transitions.
		assertFalse(query().matches("(?s).*selectionnee?=true.*"));
		// (300,132) is 2 px from the straight transition at y = 130.
		click(300, 132);
		assertTrue(query().contains("(450,130) boucle=false selectionnee=true"));
		// A loopback built from the same points as the one in diagram gives the start of the curve
		// to click on.
		Point2D p = new LoopbackObj(430, 140, 400, 100, 500, 160).get_loop().getP1();
		click((int) p.getX(), (int) p.getY());
		assertTrue(query().contains("boucle=true selectionnee=true"));
	}
	
	@Test
	void delete_key_removes_the_selection() throws Exception
	{	diagram();
		click(180, 105);
		click(300, 132);
		key(KeyEvent.VK_DELETE);
		String q = query();
		// The selected state and line are gone; the unselected state and the loopback remain.
		assertFalse(q.contains("S0") || q.contains("boucle=false"), q);
		assertTrue(q.contains("x=400") && q.contains("boucle=true"), q);
	}
	
	@Test
	void u_key_unselects_all() throws Exception
	{	diagram();
		click(180, 105);
		click(300, 132);
		key(KeyEvent.VK_U);
		assertFalse(query().matches("(?s).*selectionnee?=true.*"));
	}
	
	@Test
	void q_key_lists_states_and_transitions() throws Exception
	{	diagram();
		assertEquals("Etat 'S0' : x=100 y=100 largeur=100 hauteur=60 selectionne=false\n"
				+ "Etat '' : x=400 y=100 largeur=100 hauteur=60 selectionne=false\n"
				+ "Transition (150,130) -> (450,130) boucle=false selectionnee=false\n"
				+ "Transition (420,120) -> (430,140) boucle=true selectionnee=false\n", query());
	}
	
	@Test
	void m_key_shows_the_last_text_or_none() throws Exception
	{	answer(() -> button("Draw text").doClick(), type("S7"));
		assertEquals("S7", popup(() -> key(KeyEvent.VK_M)));
		// Annuler leaves the transferred text empty, so M shows the placeholder.
		answer(() -> button("Draw text").doClick(), press("Annuler"));
		assertEquals("Aucun texte saisi.", popup(() -> key(KeyEvent.VK_M)));
	}
	
	@Test
	void nouveau_clears_the_diagram() throws Exception
	{	diagram();
		menu("Nouveau").doClick();
		assertEquals("", query());
	}
	
	@Test
	void sauver_then_ouvrir_gives_back_the_diagram() throws Exception
	{	diagram();
		String before = query();
		File f = new File(dir, "d.fsm");
		// Cancel in the chooser writes nothing.
		answer(() -> menu("Sauver").doClick(), press("Cancel"));
		assertFalse(f.exists());
		answer(() -> menu("Sauver").doClick(), choose(f));
		menu("Nouveau").doClick();
		answer(() -> menu("Ouvrir").doClick(), choose(f));
		assertEquals(before, query());
	}
	
	@Test
	void ouvrir_refuses_a_file_that_is_no_diagram() throws Exception
	{	diagram();
		String before = query();
		File f = new File(dir, "x.txt");
		Files.writeString(f.toPath(), "no diagram");
		// The third reply closes the error box that ouvrir_fichier shows.
		answer(() -> menu("Ouvrir").doClick(), choose(f), press("OK"));
		assertTrue(split02.myArea.getText().contains("n'est pas un diagramme"));
		assertEquals(before, query());
	}
	
	@Test
	void exporter_writes_jpeg_and_png_images() throws Exception
	{	diagram();
		for (String format : new String[] { "JPEG", "PNG" })
		{	File f = new File(dir, "d." + format);
			answer(() -> menu(format).doClick(), choose(f));
			BufferedImage img = ImageIO.read(f);
			// The image width equals the panel's, because image() uses the panel size.
			assertEquals(panel.getWidth(), img.getWidth());
			// The file's first byte tells a PNG file from a JPEG one, so each format name picks
			// its own writer.
			assertEquals(format.equals("PNG") ? (byte) 0x89 : (byte) 0xFF, Files.readAllBytes(f.toPath())[0]);
		}
	}
	
	@Test
	void clipboard_holds_the_diagram_image() throws Exception
	{	diagram();
		menu("CLIPBOARD").doClick();
		Image img = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		assertEquals(panel.getWidth(), img.getWidth(null));
	}
	
	@Test
	void imprimer_prints_one_page()
	{	BufferedImage page = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		// Index 0 gives a page and index 1 does not.
		assertEquals(Printable.PAGE_EXISTS, panel.print(page.createGraphics(), new PageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, panel.print(page.createGraphics(), new PageFormat(), 1));
	}
	
	@Test
	void a_propos_opens_over_the_window_and_closes() throws Exception
	{	JDialog[] about = new JDialog[1];
		answer(() -> menu("A propos").doClick(), d -> { about[0] = d; press("OK").accept(d); });
		assertTrue(about[0] instanceof AboutDialog);
		// The owner is the frame, and OK has disposed the dialog.
		assertSame(frame, about[0].getOwner());
		assertFalse(about[0].isShowing());
	}
	
	@Test
	void quitter_no_keeps_the_window()
	{	assertDoesNotThrow(() -> answer(() -> menu("Quitter").doClick(), press("No")));
		assertTrue(frame.isDisplayable());
		assertEquals(JFrame.DO_NOTHING_ON_CLOSE, frame.getDefaultCloseOperation());
	}
	
	@Test
	void search_logs_its_click()
	{	PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is swapped only around the click and restored before the assertion.
		System.setOut(new PrintStream(log));
		button("Search").doClick();
		System.setOut(out);
		assertTrue(log.toString().contains("Click button Search"));
	}
}
