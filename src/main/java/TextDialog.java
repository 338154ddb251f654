import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

// Saisie du texte a ecrire dans un etat
@SuppressWarnings("serial")
public class TextDialog extends JDialog implements ActionListener
{
	private JTextField champ;
	private JButton ok_btn, annuler_btn;
	
	/**
	 * The entered text, set only by OK: empty after Annuler or a closed window.
	 */
	private String texte = "";
	
	public TextDialog(String texte_initial)
	{
		setTitle("Texte");
		setLayout(new FlowLayout());
		
		champ = new JTextField(texte_initial, 20);
		ok_btn = new JButton("OK");
		annuler_btn = new JButton("Annuler");
		
		ok_btn.addActionListener(this);
		annuler_btn.addActionListener(this);
		
		add(new JLabel("Texte :"));
		add(champ);
		add(ok_btn);
		add(annuler_btn);
		
		// aucun bouton clique pour l'instant
		ClasseTransfert.set_Btn_clicked("");
		
		pack();
		setLocationRelativeTo(null);
	}
	
	public void actionPerformed(ActionEvent e)
	{	if (e.getSource() == ok_btn)
		{	texte = champ.getText();
			ClasseTransfert.set_Btn_clicked("OK");
		}
		else
		{	ClasseTransfert.set_Btn_clicked("Annuler");
		}
		dispose();
	}
	
	public String getText()
	{	return texte;
	}
}
