/*
 * Accepts TCP connections in an endless loop and answers a one-byte command from each client: 'l'
 * returns the shared file list on that connection, and 'f' reads a path and sends that file on a
 * second connection. Requests are served one at a time on this thread.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 
 * The server responsible for receiving incoming traffic 
 *
 */
public class DCServer extends Thread
{
	ServerSocket server;
	public Socket socket;
	static InputStream is;
	static OutputStream os;
	String request;


	DCServer(int port)
	{
		try 
		{
    		server = new ServerSocket(port);
		} 
	    catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void run()
	{
		while(true)
		{
			try 
			{
				socket = server.accept();
				is = socket.getInputStream();
				int bytesAvail = is.available();
				System.out.println(bytesAvail);
				char read  = (char)is.read();
				System.out.println("Server; Tog emot charen: " + read);
				if(read == 'f') // skicka fil
				{	
					is = socket.getInputStream();
					System.out.println("Server; Got inputstream.");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int byteToBeRead = -1;
					// The path has no length prefix, so it ends only when the client closes its
					// output side.
					while ((byteToBeRead = is.read()) != -1) 
					{
						baos.write(byteToBeRead);
					}
					byte[] mybytearray = baos.toByteArray();
					String filePath = new String(mybytearray);
					System.out.println("Server; Filepath är: " + filePath);
					socket.close();
					// The file goes out on the client's next connection, which the client opens
					// after closing the first one.
					socket = server.accept(); // Should create a new socket
					System.out.println("Server; In i sendFile, accepterar ny socket anslutning.");
					DirectCom.sendFile(filePath, socket);
					System.out.println("Server; Skickade filePath med sendFile");
				}
				else if(read=='l') // skicka fillista
				{	
					DirectCom.sendFileList(socket);
					System.out.println("Server; Skickade filelist");
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
