/*
 * Modal about box owned by the main frame: an HTML label centred in the middle and an OK button at
 * the bottom that disposes it, sized 380 by 160 and centred over its owner.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

// Boite A propos
@SuppressWarnings("serial")
public class AboutDialog extends JDialog
{
	public AboutDialog(JFrame owner)
	{
		// The true argument makes the dialog modal, so showing it blocks its caller until it is
		// closed.
		super(owner, "A propos", true);
		
		add(new JLabel("<html>FSM GUI : editeur de diagrammes d'automates finis<br>"
				+ "(etats, transitions, boucles et textes)<br>Jean Exemple 2018 \u00a9</html>", SwingConstants.CENTER), BorderLayout.CENTER);
		
		JButton ok_btn = new JButton("OK");
		ok_btn.addActionListener(new ActionListener()
								{
								public void actionPerformed(ActionEvent e)
								{	dispose();
								}
								});
		add(ok_btn, BorderLayout.SOUTH);
		
		setSize(380, 160);
		setLocationRelativeTo(owner);
	}
}
