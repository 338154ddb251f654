// Garde le texte saisi dans TextDialog et le bouton clique pour le fermer
public class ClasseTransfert 
{
	private String data;
	
	/**
	 * "OK", "Annuler", or empty while no button of the last TextDialog was clicked. Static, since
	 * TextDialog records it without a reference to split02's holder.
	 */
	private static String btn_clicked = "";
	
	public void setData(String val)
	{	data = val;
	}
	
	public String getData()
	{	return data;
	}
	
	public static void set_Btn_clicked(String val)
	{	btn_clicked = val;
	}
	
	public String get_Btn_clicked()
	{	return btn_clicked;
	}
}
