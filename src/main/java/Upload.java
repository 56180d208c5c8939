/*
 * Shows and edits the local list of shared files kept by DirectCom. Each change goes through
 * DirectCom.addFile or DirectCom.removeFile. After that the list model is cleared and refilled
 * from DirectCom.getFileList(), so the view shows DirectCom's list, not a separate copy. The top
 * button picks a file with a chooser. The bottom button removes the selected entry.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class Upload extends FileWindow implements ActionListener{


	private static final long serialVersionUID = 1L;
	private DefaultListModel uploadListModel;
	private JList uploadList;
	private JFileChooser fileChooser;
	private JFrame frame = new JFrame();
	private JButton addButton;
	private  JButton button;
	
	/**
	 * Never assigned in this class; the methods below use local lists of the same name.
	 */
	public static ArrayList<String> theFiles;




	public JComponent createLeftPanel(){
		uploadListModel = new DefaultListModel();
		uploadList = new JList(uploadListModel);
		uploadList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// On a freshly built list nothing is selected, so getSelectedIndex gives -1 and
		// isSelectedIndex(-1) is false; the branch does not run here, and button may still be
		// null.
		if(uploadList.isSelectedIndex(uploadList.getSelectedIndex())){
			button.setEnabled(true);
		}
	
		uploadListModel.removeAllElements();
		// Fills the list once at creation; later refreshes happen only after add or remove.
		ArrayList<String> theFiles = DirectCom.getFileList();
		for(int i = 0; i < theFiles.size(); i++){					
			String fileName = theFiles.get(i);
			uploadListModel.addElement(fileName);
		}
		
		uploadList.setPrototypeCellValue("123456789012");
		JScrollPane p1 = new JScrollPane(uploadList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		p1.setPreferredSize(new Dimension(400,300));		
		JPanel p = new JPanel();    		
		p.setLayout(new GridLayout(1, 2));
		p.add(p1);
		return p;
	}
	
	public JComponent createTopPanel(){
		addButton = new JButton("Upload a new file");	
		addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.out.println("You clicked the addbutton");
				fileChooser = new JFileChooser();
				
				int returnValue = fileChooser.showOpenDialog(getParent());
				if(returnValue == JFileChooser.APPROVE_OPTION){
					File openFile = fileChooser.getSelectedFile();
					File currentDirectory = fileChooser.getCurrentDirectory();
					// Joins the chooser's directory and the file name with "/", e.g. /home/a and
					// x.txt give "/home/a/x.txt".
					String theFile =currentDirectory + "/" + openFile.getName();
					try {
						DirectCom.addFile(theFile);
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					// Reloads even when addFile threw, so the list shows whatever DirectCom now
					// reports.
					uploadListModel.removeAllElements();
					ArrayList<String> theFiles = DirectCom.getFileList();
					for(int i = 0; i < theFiles.size(); i++){					
						String fileName = theFiles.get(i);
						uploadListModel.addElement(fileName);
					}
					
					return;
				}
			}
	});
		   return new ButtonAndMessagePanel(addButton, new ActionHandler());   
	}
	
	
	public JComponent createBottomPanel(){	

		button = new JButton("Remove");
		// Enabled from the start, with no link to whether an entry is selected.
		button.setEnabled(true);
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// getSelectedValue returns null when nothing is selected; that value is passed to
				// removeFile as it is.
				String path = (String) uploadList.getSelectedValue();
				try {
					DirectCom.removeFile(path);
					System.out.println("Tog bort filen du valt");
				} catch (IOException e1) {
					// A failed removal only prints to the console; the list is still reloaded
					// below.
					System.out.println("Kunde inte delete'a filen du valt.");
				}
				uploadListModel.removeAllElements();
				ArrayList<String> theFiles = DirectCom.getFileList();
				for(int i = 0; i < theFiles.size(); i++){					
					String fileName = theFiles.get(i);
					uploadListModel.addElement(fileName);
				}
			}
		});
	    return new ButtonAndMessagePanel(button, new ActionHandler());   
    }

	
	@Override
	public void actionPerformed(ActionEvent arg0) {
	}

	public class ActionHandler implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent arg0) {
		}
	}
}
