import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Frame;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TheCloudTest
{
	static TheCloud cloud;
	static Path song;

	@BeforeAll
	static void startPeer() throws Exception
	{
		// Absolute path in the list; the download lands as tune.txt in the working directory,
		// apart from cloud/tune.txt.
		song = Files.writeString(Files.createDirectories(Path.of("cloud").toAbsolutePath()).resolve("tune.txt"), "tra la");
		// Written before DirectCom is built, so the server's list holds this one song.
		Files.write(Path.of("shared.txt"), List.of(song.toString()));
		new MultiCom();
		new DirectCom();
		new DCServer(3000).start();
		new FileGUI();
		cloud = Gui.find(Gui.frame("File"), TheCloud.class);
		MultiCom.getUserList().put("127.0.0.1", new Time().getTime());
	}

	@Test
	void refreshListsPeersAndAsksForOneWhenNoneSelected() throws Exception
	{
		Gui.click(cloud, "Refresh Users");
		JList<?> peers = Gui.find(cloud, JList.class);
		assertEquals(1, peers.getModel().getSize());
		assertEquals("127.0.0.1", peers.getModel().getElementAt(0));
		// After a refresh with no peer selected, a label with exactly this text is expected
		// somewhere in the tab.
		assertNotNull(Gui.find(cloud, JLabel.class, l -> "hej hej sven".equals(l.getText())));
	}

	static Frame openDownloadList() throws Exception
	{
		// Deleted first, so the window's list can only come from this request.
		Files.deleteIfExists(Path.of("usershared.txt"));
		Gui.click(cloud, "Refresh Users");
		JList<?> peers = Gui.find(cloud, JList.class);
		SwingUtilities.invokeAndWait(() -> peers.setSelectedIndex(0));
		Gui.click(cloud, "Get Files List");
		// Each call may open another window; Gui.frame picks the last visible one with this title.
		return Gui.frame("Download list");
	}

	@Test
	void getFilesListShowsPeersSharedList() throws Exception
	{
		JList<?> files = Gui.find(openDownloadList(), JList.class);
		assertEquals(1, files.getModel().getSize());
		assertEquals(song.toString(), files.getModel().getElementAt(0));
	}

	@Test
	void downloadWritesSelectedFileAndClosesWindows() throws Exception
	{
		// Deleted so the assertion sees only this download's bytes.
		Files.deleteIfExists(Path.of("tune.txt"));
		Frame list = openDownloadList();
		JList<?> files = Gui.find(list, JList.class);
		SwingUtilities.invokeAndWait(() -> files.setSelectedIndex(0));
		Gui.click(list, "Download");
		assertEquals("tra la", Files.readString(Path.of("tune.txt")));
		Frame completed = Gui.frame("Download Completed");
		// Clicking the completion window's button must hide both it and the list window.
		Gui.click(completed, "File downloaded");
		assertFalse(completed.isVisible());
		assertFalse(list.isVisible());
	}

	@Test
	void downloadWithNoLineSelectedLeavesServerFree() throws Exception
	{
		// Nothing is selected; the connect after it must still get the full list, showing the
		// empty request left the server free.
		Gui.click(openDownloadList(), "Download");
		DirectCom.connect(InetAddress.getByName("127.0.0.1"));
		assertEquals(song + "\n", Files.readString(Path.of("usershared.txt")));
	}
}
