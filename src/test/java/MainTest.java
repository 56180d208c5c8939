/*
 * Starts the main entry point once, with shared.txt naming old.txt from an upload directory, then
 * finds the tabbed pane in the "File" window. Every test works on that one window and that one
 * shared list. uploadSharesChosenFile adds new.txt and removeUnsharesSelectedFile removes old.txt,
 * so the server check compares against the current contents of shared.txt rather than the starting
 * line. The Upload tab's file chooser is driven from the test thread: the click goes onto the
 * event queue, and the test then finds the visible chooser, sets a file and approves it. The
 * Download List tab's button is checked by capturing System.out.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainTest
{
	static JTabbedPane tabs;
	static Path old;

	@BeforeAll
	static void startPeer() throws Exception
	{
		// Absolute, so list entries and shared.txt lines match chosen.toString() exactly.
		Path dir = Files.createDirectories(Path.of("upload").toAbsolutePath());
		old = Files.writeString(dir.resolve("old.txt"), "old");
		Files.write(Path.of("shared.txt"), List.of(old.toString()));
		main.main(new String[0]);
		tabs = Gui.find(Gui.frame("File"), JTabbedPane.class);
	}

	/**
	 * Copies the list model into an array; each element is cast to String, so any other element
	 * type throws ClassCastException.
	 */
	static String[] lines(JList<?> list)
	{
		String[] lines = new String[list.getModel().getSize()];
		for(int i = 0; i < lines.length; i++)
			lines[i] = (String) list.getModel().getElementAt(i);
		return lines;
	}

	@Test
	void startsServerMulticastThreadsAndWindow() throws Exception
	{
		assertEquals(List.of("The Cloud", "Upload", "Download List"),
				List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
		assertEquals(0, tabs.getSelectedIndex());
		// Only a running MCSend and a running MCReceive thread are looked for, among all threads
		// of the JVM.
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof MCSend));
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof MCReceive));
		try(Socket socket = new Socket("127.0.0.1", 3000))
		{
			socket.getOutputStream().write('l');
			// Reads shared.txt at check time, so the comparison holds whichever tests have already
			// changed it.
			assertEquals(Files.readString(Path.of("shared.txt")), new String(socket.getInputStream().readAllBytes()));
		}
	}

	@Test
	void uploadSharesChosenFile() throws Exception
	{
		Path chosen = Files.writeString(old.resolveSibling("new.txt"), "new");
		Upload upload = (Upload) tabs.getComponentAt(1);
		// invokeLater lets the test thread go on to look for the chooser while the click is still
		// being handled on the event thread.
		SwingUtilities.invokeLater(() -> Gui.find(upload, JButton.class,
				b -> b.getText().equals("Upload a new file")).doClick());
		Gui.waitFor(() -> chooser() != null);
		JFileChooser chooser = chooser();
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(chosen.toFile());
			chooser.approveSelection();
		});
		JList<?> list = Gui.find(upload, JList.class);
		// The list is updated after the approval is handled, so the test polls before asserting.
		Gui.waitFor(() -> List.of(lines(list)).contains(chosen.toString()));
		assertTrue(List.of(lines(list)).contains(chosen.toString()));
		assertTrue(Files.readAllLines(Path.of("shared.txt")).contains(chosen.toString()));
	}

	/**
	 * Returns the chooser of the first visible window that holds one, or null if none does.
	 */
	static JFileChooser chooser()
	{
		for(Window window : Window.getWindows())
		{
			JFileChooser chooser = Gui.find(window, JFileChooser.class);
			if(window.isVisible() && chooser != null)
				return chooser;
		}
		return null;
	}

	@Test
	void removeUnsharesSelectedFile() throws Exception
	{
		Upload upload = (Upload) tabs.getComponentAt(1);
		JList<?> list = Gui.find(upload, JList.class);
		// false means the list is not scrolled; if old.txt is no longer listed, nothing is
		// selected.
		SwingUtilities.invokeAndWait(() -> list.setSelectedValue(old.toString(), false));
		Gui.click(upload, "Remove");
		assertFalse(Files.readAllLines(Path.of("shared.txt")).contains(old.toString()));
		assertFalse(List.of(lines(list)).contains(old.toString()));
	}

	@Test
	void downloadListTabPrintsSelectedLine() throws Exception
	{
		DownloadList tab = (DownloadList) tabs.getComponentAt(2);
		JList<?> list = Gui.find(tab, JList.class);
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The swap is undone in finally, so a failing click does not leave standard output
		// captured for later tests.
		System.setOut(new PrintStream(printed, true));
		try
		{
			Gui.click(tab, "Download file");
		}
		finally
		{
			System.setOut(out);
		}
		// The printed text must end with the first line itself, with nothing such as a newline
		// after it.
		assertTrue(printed.toString().endsWith(lines(list)[0]));
	}
}
