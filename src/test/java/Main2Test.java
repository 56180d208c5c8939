/*
 * Starts the main2 entry point once, after writing a one-line shared.txt. It expects the server on
 * port 3001 to answer the 'l' request with that list. It also expects no "Download list" window
 * when the chosen peer's port 3000 has nothing listening, even though an old usershared.txt is
 * present.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Main2Test
{
	@BeforeAll
	static void startMain2() throws Exception
	{
		// Written before main2 starts, so the list that port 3001 sends is this one.
		Files.write(Path.of("shared.txt"), List.of("/shared/by/main2"));
		main2.main(new String[0]);
	}

	@Test
	void startsPeerWithServerOnPort3001() throws Exception
	{
		assertNotNull(Gui.frame("File"));
		try(Socket socket = new Socket("127.0.0.1", 3001))
		{
			// A single 'l' byte asks for the list; readAllBytes returns once the server closes the
			// connection.
			socket.getOutputStream().write('l');
			assertEquals("/shared/by/main2\n", new String(socket.getInputStream().readAllBytes()));
		}
	}

	@Test
	void getFilesListFromPeerThatDoesNotAnswerShowsNoList() throws Exception
	{
		// Get Files List asks port 3000, where nothing answers here.
		Files.writeString(Path.of("usershared.txt"), "/listed/by/an/earlier/peer");
		// Putting the local address straight into the user list lets Refresh Users show a peer
		// without any multicast.
		MultiCom.getUserList().put("127.0.0.1", new Time().getTime());
		TheCloud cloud = Gui.find(Gui.frame("File"), TheCloud.class);
		Gui.click(cloud, "Refresh Users");
		JList<?> peers = Gui.find(cloud, JList.class);
		SwingUtilities.invokeAndWait(() -> peers.setSelectedIndex(0));
		Gui.click(cloud, "Get Files List");
		// The stale usershared.txt written above must not be enough to open the list window.
		assertNull(Gui.visibleFrame("Download list"));
	}
}
