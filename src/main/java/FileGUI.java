/*
 * Builds the main window with three tabs and shows it at once. Switching tabs calls entryActions
 * on the newly selected tab, and closing the window ends the program.
 */
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FileGUI
{
	private JTabbedPane tabbedPane;
	

	public FileGUI()
	{
		JFrame frame = new JFrame("File");
		tabbedPane = new JTabbedPane();
	
		TheCloud theCloud = new TheCloud();
		tabbedPane.addTab("The Cloud",null,theCloud,"");
		
		Upload upload = new Upload();
		tabbedPane.addTab("Upload",null,upload,"");
		
		DownloadList downloadList = new DownloadList();
		tabbedPane.addTab("Download List",null,downloadList,"");
		
		tabbedPane.setSelectedIndex(0);
		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		tabbedPane.addChangeListener(new ChangeHandler());
		frame.addWindowListener(new WindowHandler());
		frame.setSize(900,400); 
		frame.setVisible(true);
	}
	
	class ChangeHandler implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// The cast requires every tab to be a FileWindow; any other component would throw
			// ClassCastException here.
			FileWindow selectedPane = (FileWindow)tabbedPane.getSelectedComponent();
			selectedPane.entryActions();
		}
	}
	
	class WindowHandler extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			// Exits the whole JVM, which also stops any background threads still running.
			System.exit(0);
		}
	}

}
