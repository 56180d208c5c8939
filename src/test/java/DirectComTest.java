/*
 * Runs DirectCom against a DCServer started once in this JVM on port 3000, which serves two files
 * written under a "peer" directory. Before each test shared.txt lists only the song file and a
 * fresh DirectCom is built, so every test starts from that one-line list. The tests expect connect
 * to copy the peer's list into usershared.txt, and getFile to write a file under its bare name in
 * the working directory. A file that is not shared, or is shared but missing, should arrive as an
 * empty file. Downloads must not leave descriptors open, and the list must be read at construction
 * or created empty.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DirectComTest
{
	/**
	 * Relative to the working directory, so this test and the DirectCom under test read and write
	 * the same shared.txt.
	 */
	static Path shared = Path.of("shared.txt");
	static InetAddress peer;
	static Path song;
	static Path secret;

	@BeforeAll
	static void startServer() throws Exception
	{
		// Absolute paths go into the list, and the peer copies under peer/ stay apart from the
		// downloads, which land as bare names such as song.txt in the working directory.
		Path dir = Files.createDirectories(Path.of("peer").toAbsolutePath());
		song = Files.writeString(dir.resolve("song.txt"), "la la");
		secret = Files.writeString(dir.resolve("secret.txt"), "hidden");
		new DCServer(3000).start();
		peer = InetAddress.getByName("127.0.0.1");
	}

	@BeforeEach
	void shareSong() throws Exception
	{
		// Rewriting the list and rebuilding DirectCom undoes what other tests leave behind, such
		// as the added gone.txt or the deleted shared.txt.
		Files.write(shared, List.of(song.toString()));
		new DirectCom();
	}

	@Test
	void sendsSharedListAndSharedFile() throws Exception
	{
		// Deleting first means the assertion cannot pass on a file left by an earlier run.
		Files.deleteIfExists(Path.of("usershared.txt"));
		DirectCom.connect(peer);
		assertEquals(song + "\n", Files.readString(Path.of("usershared.txt")));

		Files.deleteIfExists(Path.of("song.txt"));
		DirectCom.getFile(song.toString(), peer);
		assertEquals("la la", Files.readString(Path.of("song.txt")));
	}

	@Test
	void sendsNothingForFileNotSharedOrGone() throws Exception
	{
		// secret.txt exists on disk but is not listed, and Files.size would throw if no file had
		// been created, so an empty file is expected.
		DirectCom.getFile(secret.toString(), peer);
		assertEquals(0, Files.size(Path.of("secret.txt")));

		Path gone = song.resolveSibling("gone.txt");
		// gone.txt is listed but never written, so the request names a shared path with nothing
		// behind it.
		DirectCom.addFile(gone.toString());
		DirectCom.getFile(gone.toString(), peer);
		assertEquals(0, Files.size(Path.of("gone.txt")));
	}

	static int openFiles()
	{
		// Counts this process's open descriptors through procfs, so the count covers the server
		// side too, since it runs in the same JVM.
		return new File("/proc/self/fd").list().length;
	}

	@Test
	void closesFilesAndSocketsOfEachDownload() throws Exception
	{
		// One download before the baseline, so anything opened once on first use is already
		// counted.
		DirectCom.getFile(song.toString(), peer);
		int open = openFiles();
		for(int i = 0; i < 20; i++)
			DirectCom.getFile(song.toString(), peer);
		// Polls for up to about 5 seconds while closing finishes, then allows 5 descriptors of
		// slack.
		Gui.waitFor(() -> openFiles() <= open);
		assertTrue(openFiles() <= open + 5);
	}

	@Test
	void readsSharedListAtStartOrCreatesIt() throws Exception
	{
		Files.write(shared, List.of("/a", "/b"));
		new DirectCom();
		assertEquals(List.of("/a", "/b"), DirectCom.getFileList());

		Files.delete(shared);
		new DirectCom();
		// Deleting the file and rebuilding DirectCom should give an empty list and recreate
		// shared.txt as a zero-byte file.
		assertTrue(DirectCom.getFileList().isEmpty());
		assertEquals(0, Files.size(shared));
	}
}
