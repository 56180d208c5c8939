/*
 * Tab panel that shows a single-selection list and a Download button. It plugs into FileWindow by
 * supplying the left and bottom panels and an entry hook. Clicking the button prints the selected
 * entry.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DownloadList extends FileWindow implements ActionListener 
{
	private static final long serialVersionUID = 1L;

	private DefaultListModel downloadListModel;
	private JList downloadList;
	
	public  DownloadList()
	{
	}

	@Override
	public JComponent createLeftPanel() {
		downloadListModel = new DefaultListModel();
		downloadList = new JList(downloadListModel);
		downloadList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The prototype value sets each cell's width and height to that of a twelve-character
		// string, so the list does not size itself to its entries.
		downloadList.setPrototypeCellValue("123456789012");
		JScrollPane p1 = new JScrollPane(downloadList);
		JPanel p = new JPanel();
		// The model starts with one fixed entry, so the list is not empty when first shown.
		downloadListModel.addElement("lol");
		p.setLayout(new GridLayout(1,2));
		p.add(p1);
		return p;
	}

	@Override
	public JComponent createBottomPanel() 
	{
		JButton[] buttons = new JButton[1];
		buttons[0] = new JButton("Download file");
		buttons[0].setEnabled(true);
	    buttons[0].addActionListener(new ActionListener()
	    {
	    	public void actionPerformed(ActionEvent e) 
	    	{
	    		System.out.println("You clicked the button");
	    		// getSelectedValue returns null when nothing is selected, and that null is then
	    		// printed.
	    		String connection = (String) downloadList.getSelectedValue();
	    		System.out.print(connection);
	    	}
	    		
	    });

		return new ButtonAndMessagePanel(buttons,new ActionHandler());
	}

	class ActionHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) {

			
		}
	}
	
	public void actionPerformed(ActionEvent arg0) {
		
		
	}

	
	@Override
	public void entryActions() {
	}

}
