import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class Main2Test
{
	@Test
	void startsPeerWithServerOnPort3001() throws Exception
	{
		Files.write(Path.of("shared.txt"), List.of("/shared/by/main2"));
		main2.main(new String[0]);
		assertNotNull(Gui.frame("File"));
		try(Socket socket = new Socket("127.0.0.1", 3001))
		{
			socket.getOutputStream().write('l');
			assertEquals("/shared/by/main2\n", new String(socket.getInputStream().readAllBytes()));
		}
	}
}
