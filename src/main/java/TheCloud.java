/*
 * Builds the peer-browsing window: a list of peer names, a button that refreshes it, and a "Get
 * Files List" button. The refresh button takes the keys of MultiCom.getUserList(). Get Files List
 * resolves the selected name to an InetAddress and calls DirectCom.connect. It then reads
 * usershared.txt line by line into a new "Download list" frame. That frame's Download button
 * passes the chosen entry and the peer address to DirectCom.getFile, then shows a confirmation
 * frame. createLeftPanel must run before createMiddlePanel, and the refresh button must not be
 * clicked before createMiddlePanel has filled getFilesButtons.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TheCloud extends FileWindow implements ActionListener{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds only the keys of MultiCom's user map, rebuilt in full on each refresh.
	 */
	private DefaultListModel nameListModel;
	private JList nameList;

	private JFrame frame;
	private DefaultListModel downloadListModel;
	private JList downloadList;
	/**
	 * Overwritten on each Get Files List click, so it always holds the most recently resolved
	 * peer.
	 */
	private InetAddress inet = null;
	private JFrame littleFrame;
	/**
	 * A one-element array, written by createMiddlePanel and read by the refresh listener to
	 * disable the button.
	 */
	private JButton[] getFilesButtons;
	
	
	public JComponent createLeftPanel(){
		
		nameListModel = new DefaultListModel();
		nameList = new JList(nameListModel);	
		// A fixed prototype makes every cell as wide and tall as this 12-character sample, so the
		// list need not measure each name.
		nameList.setPrototypeCellValue("123456789012");
		JScrollPane p1 = new JScrollPane(nameList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		p1.setPreferredSize(new Dimension(150,80));		
		JPanel p = new JPanel();    	
		nameList.setSize(500, 300);		
		p.setLayout(new GridLayout(1, 2));
		p.add(p1);
		
		return p;
	}
	
	public JComponent createBottomPanel(){	
		
		JButton[] buttons = new JButton[1];
		buttons[0]= new JButton("Refresh Users");
		buttons[0].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				// Clearing first keeps names from piling up as duplicates across repeated
				// refreshes.
				nameListModel.removeAllElements();
				ConcurrentHashMap<String, Long> users = MultiCom.getUserList();
				Set<Map.Entry<String, Long>> set = users.entrySet();
				for(Map.Entry<String, Long> u:set){
					String user = u.getKey();
					nameListModel.addElement(user);
				}
				// Only an empty result changes the button here; with names present, its state is
				// left to the selection listener.
				if(nameListModel.isEmpty() == true){
					getFilesButtons[0].setEnabled(false);
				}
			}
		});
		
	    return new ButtonAndMessagePanel(buttons, new ActionHandler());   
    }

	class ActionHandler implements ActionListener{
		public void actionPerformed(ActionEvent e) {	

			// With nothing selected, a message is shown and the handler stops; with a selection it
			// does nothing further.
			if(nameList.isSelectionEmpty() == true){
				displayMessage("hej hej sven");
				return;
			}
			
		}
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * "Get Files List" starts disabled and is enabled while a peer is selected in the peer list.
	 */
	public JComponent createMiddlePanel() {
		getFilesButtons = new JButton[1];
		
		getFilesButtons[0] = new JButton("Get Files List");
		getFilesButtons[0].setEnabled(false);
		// Needs nameList to exist already, so createLeftPanel has to run first.
		nameList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent arg0){
				getFilesButtons[0].setEnabled(!nameList.isSelectionEmpty());
		}
		
	});		
		getFilesButtons[0].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				
				// The list entry is used as a host name or IP text for address resolution.
				String connection = (String) nameList.getSelectedValue();
				System.out.println("Adressen du ansluter till har IP: " + connection);
				try {
					// If resolution fails, nothing is fetched.
					inet = InetAddress.getByName(connection);
					System.out.println("Skapade inetaddress");
				} catch (UnknownHostException e1) {
					e1.printStackTrace();
					return;
				}
				System.out.println("Inet är: " + inet.getHostName());
				// usershared.txt is only read after connect returns.
				DirectCom.connect(inet);
				ArrayList<String> userShared = new ArrayList<>();
				JButton download = new JButton("Download");
				
				try {
					System.out.println("Försöker läsa av usershared.txt till ArrayList");
					System.out.println("Skapade/ersätter usershared.txt");
					// The path is relative, so the file is looked up in the process's working
					// directory.
					FileInputStream fis = new FileInputStream("usershared.txt");
					DataInputStream dis = new DataInputStream(fis);
					System.out.println("Skapat Datainputstream");
					BufferedReader br = new BufferedReader(new InputStreamReader(dis));
					System.out.println("BufferedReader skapad");

					String temp;
					while((temp = br.readLine()) != null){
						userShared.add(temp);
						System.out.println(temp);
					}
					
					fis.close();
					br.close();
					dis.close();
					
					//GUIn
					frame = new JFrame("Download list");
					frame.setSize(400, 300);
					Container content = frame.getContentPane();
					
					content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));
					downloadListModel = new DefaultListModel();
					downloadList = new JList(downloadListModel);
					downloadList.setSize(500, 300);
					
					for(int i = 0; i < userShared.size(); i++){
						downloadListModel.addElement(userShared.get(i));
					}

					downloadList.setPrototypeCellValue("123456789012");
					JScrollPane p1 = new JScrollPane(downloadList);
					JPanel p = new JPanel();    	
					
					p.setLayout(new GridLayout(1, 2));
					p.add(p1);
					content.add(p);
					content.add(download);
					
					} catch (IOException e1) {
				
					e1.printStackTrace();
					return;
				}
				// Local copies are taken so each Download button keeps the peer, list and frame of
				// its own fetch, even after a later click overwrites the inet, downloadList and
				// frame fields.
				InetAddress peer = inet;
				JList list = downloadList;
				JFrame window = frame;
				download.addActionListener(new ActionListener(){
					
					
					@Override
					public void actionPerformed(ActionEvent arg0){
						
						String path = (String)list.getSelectedValue();
						System.out.println(path);
						// With no entry chosen, the click does nothing.
						if(path == null){
							return;
						}
						// The field holds only the latest confirmation frame; its button hides
						// that frame and the download window it came from.
						littleFrame = new JFrame("Download Completed");
						JButton b = new JButton("File downloaded");
						littleFrame.setSize(200,100);
						littleFrame.add(b);
						
						// peer is the address this window's list was fetched from.
						DirectCom.getFile(path, peer);
						System.out.println("Download");
						littleFrame.setVisible(true);
						littleFrame.pack();
						
						b.addActionListener(new ActionListener(){
							@Override
							public void actionPerformed(ActionEvent arg0){
								littleFrame.setVisible(false);
								window.setVisible(false);
							}
						});
					}
				});
				// Only reached when reading usershared.txt succeeded; on IOException the method
				// returns before any window is shown.
				frame.setVisible(true);
}
		});	
		// Both panels get their own new ActionHandler instance.
		return new ButtonAndMessagePanel(getFilesButtons, new ActionHandler());   
}

	@Override
	public void entryActions() {
	}

}
