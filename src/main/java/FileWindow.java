import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A tab of FileGUI, built from the subclass's panels. The left panel is built first, since the
 * middle and bottom panels use its list.
 */
public abstract class FileWindow extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as a single space so the label keeps its height before any message is shown.
	 */
	private JLabel message = new JLabel(" ");

	public FileWindow()
	{
		setLayout(new BorderLayout());
		// These create methods run from the superclass constructor, so subclass field initializers
		// have not yet run when they are called.
		add(createLeftPanel(), BorderLayout.WEST);
		add(createTopPanel(), BorderLayout.NORTH);
		add(createMiddlePanel(), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(createBottomPanel(), BorderLayout.CENTER);
		bottom.add(message, BorderLayout.SOUTH);
		add(bottom, BorderLayout.SOUTH);
	}

	public abstract JComponent createLeftPanel();

	public abstract JComponent createBottomPanel();

	public JComponent createTopPanel()
	{
		return new JPanel();
	}

	public JComponent createMiddlePanel()
	{
		return new JPanel();
	}

	/**
	 * Runs when the tab is selected.
	 */
	public void entryActions()
	{
	}

	/**
	 * Shows the text to the user below the tab's buttons.
	 */
	public void displayMessage(String text)
	{
		message.setText(text);
	}
}
