import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of buttons, each of which is also heard by the given listener.
 */
public class ButtonAndMessagePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the single button in an array, so both constructors register the listener the same
	 * way.
	 */
	public ButtonAndMessagePanel(JButton button, ActionListener listener)
	{
		this(new JButton[] { button }, listener);
	}

	public ButtonAndMessagePanel(JButton[] buttons, ActionListener listener)
	{
		for(JButton button : buttons)
		{
			// Every button gets the listener; an empty array gives an empty panel.
			button.addActionListener(listener);
			add(button);
		}
	}
}
