import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * This class is responsible for both the client and server.
 * 
 */
public class DirectCom 
{
	private static Socket  socket;
	ServerSocket server;
	static InputStream is;
	static OutputStream os;
	static BufferedInputStream bis;
	String inData;
	byte[] readBuffer;
	public static ArrayList<String> sharedFiles;
	
	/**
	 * Loads shared.txt into sharedFiles, one path per line, and creates an empty file on first
	 * run. sharedFiles is static, so each construction replaces the list.
	 */
	DirectCom()		// Create filelist
	{
		sharedFiles = new ArrayList<String>();
		System.out.println("sharedFiles ArrayList created.");
		try {

			File file = new File("shared.txt");

			// createNewFile returns true only when the file did not exist yet.
			boolean success = file.createNewFile();
			if (success) 
			{
				  System.out.println("Created new file");
				  // File did not exist and was created              
			} 
			else 
			{
				Scanner scanner = new Scanner(new FileInputStream("shared.txt"));
				try {
					FileInputStream fis = new FileInputStream ("shared.txt");		// Skapar fis=fileinputstream
					DataInputStream dis = new DataInputStream(fis);		// Skapar objekt av DataInputStream och skickar med fis instansen in, detta för att kunna läsa filen korrekt
					BufferedReader br = new BufferedReader(new InputStreamReader(dis)); // bufferedreader läser filen rad för rad
					String temp = "";
					// Every line, blank ones too, becomes one entry.
					while((temp = br.readLine()) != null){			// Läser in från filen.
						sharedFiles.add(temp);				// Arraylist add den aktuella lästa raden till arraylisten.
					}
					fis.close();
					dis.close();
					System.out.print(sharedFiles);
				}
				finally {
					scanner.close();
				}
			  // File already existed         
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @return the users shared files as an ArrayList.
	 */
	public static ArrayList<String> getFileList()
	{
		return sharedFiles; 
	}
	
	/**
	 * Method to add a new file to the sharedFiles ArrayList.
	 * @param path - Path to the shared file.
	 * @throws IOException
	 */
	public static void addFile(String path) throws IOException
	{
		System.out.print(path);
		// No duplicate check is made, so the same path can be listed twice.
		sharedFiles.add(path);
		
		 try{
		    	// Create file 
			    
	      FileWriter fstream = new FileWriter("shared.txt");
	      BufferedWriter out = new BufferedWriter(fstream);
				for(int i = 0; i < sharedFiles.size() ; i++)
				{
					String file = sharedFiles.get(i);
					System.out.println(sharedFiles.get(i)+"1");
					out.write(file);
					out.newLine();
				}
				//Close the output stream
				out.close();
		    }catch (IOException e){//Catch exception if any
		    		// Rethrown so the caller sees the failure. By then the path is already in the
		    		// list.
		    		throw e;
		    }
			 
			System.out.println("Added file");
		
		
	}

	/**
	 * Method to remove a file from the sharedFiles ArrayList.
	 * @param path - Path to the shared file.
	 * @throws IOException
	 */
	public static void removeFile(String path) throws IOException
	{
		// remove drops only the first equal entry. A path that is not listed still rewrites the
		// file.
		boolean removed = sharedFiles.remove(path);
		System.out.println("Du försökte ta bort: " + path);
		if(removed)
		{
			System.out.println("Filen togs bort");
		}
		
		try{
	    	// Create file 
		    
	      FileWriter fstream = new FileWriter("shared.txt");
	      BufferedWriter out = new BufferedWriter(fstream);
			for(int i = 0; i < sharedFiles.size() ; i++) 
			{
				String file = sharedFiles.get(i);
				System.out.println(sharedFiles.get(i)+"1");
				out.write(file);
				out.newLine();
			}
			//Close the output stream
			out.close();
	    }catch (IOException e){//Catch exception if any
	    		throw e;
	    }
		

		System.out.println("Removed file");
	}
	
	/**
	 * Method for requesting the shared file list from another host.
	 * @param inet - Inet address of the destination host.
	 */
	public static void connect(InetAddress inet)   
	{ 
		new File("usershared.txt").delete(); // No list is left from an earlier peer
		try 
		{ 
			Socket socket = new Socket(inet, 3000); 
			OutputStream os = socket.getOutputStream();
			System.out.println("Client; Hämtade outputstream");
			byte[] readBuffer = new byte[1]; 
			// 'l' asks the peer's server for its shared file list.
			readBuffer[0]='l'; 
			os.write(readBuffer); // Writes the char to the server 
			System.out.println("Client; Skrev bokstaven 'l'");
			
		try 
		{
			is = socket.getInputStream();
			System.out.println("Client: Got inputstream i connect");
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int byteToBeRead = -1;
			System.out.println("kom förbi bytearray, innan while");
			// The list is complete only once the server closes its stream and read returns -1.
			while ((byteToBeRead = is.read()) != -1) 
			{
				System.out.println("I whilen.");
				baos.write(byteToBeRead);
				System.out.println(new String(baos.toByteArray()));
			}
			byte[] mybytearray = baos.toByteArray();
			System.out.println("Client; Tog emot fillistan");
			// The received list replaces usershared.txt.
			Converter.BytetoFile(mybytearray, "usershared.txt"); // Converts bytes to file
			System.out .println("Client; Converterade mottagna byte till en fil: " + new String(mybytearray));
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
			socket.close(); // Closes the socket
			
		} //End of try block. 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
		} 
	}

	
	/**
	 * Method used receive a file from another host
	 * @param path - Path to the desired file on the other host
	 * @param inet - Inet address to the other host
	 */
	public static void getFile(String path, InetAddress inet)
	{
		try
		{	
			// A request takes two connections: the first carries 'f' and the path, the second
			// returns the file.
			Socket socket = new Socket(inet, 3000); // Creates a new socket with out inetAddress
			os = socket.getOutputStream();
			System.out.println("Client; Hämtade outputstream från socket");
			byte[] command = new byte[1];
			command[0] = 'f';
			os.write(command);
			System.out.println("Client; Skrev f till server");
			os.write(path.getBytes());
			// Closing the socket's output stream closes the socket, which ends the path for the
			// server's read loop.
			os.close();
			// The server accepts this connection only after it has read the whole path, so this
			// must come after the close above.
			socket = new Socket(inet, 3000); //Create a new socket.
			System.out.println("Client: Filepath jag försöker nå: " + path);
			is = socket.getInputStream();
			System.out.println("Client: Got inputstream.");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int byteToBeRead = -1;
			while ((byteToBeRead = is.read()) != -1) 
			{
				baos.write(byteToBeRead);
			}
			byte[] mybytearray = baos.toByteArray();
			System.out.println("Client; Tog emot filen");
			// Saved under its bare name in the working directory, replacing any local file of that
			// name.
			Converter.BytetoFile(mybytearray, Converter.getFileName(path)); // Converts bytes to file
			socket.close();
			
		} 
		catch (Exception e) 
			{
				e.printStackTrace();
			}
	}
	
	/**
	 * Sends the shared file list to the host connected on the given socket.
	 * @param socket - Socket connected to the requesting host.
	 */
	public static void sendFileList(Socket socket)
	{
		try 
		{
			System.out.println("sendFileList: Skickar filelist");
			// If shared.txt cannot be opened, zero bytes are sent and the peer gets an empty list.
			byte[] fileList = Converter.FiletoByte("shared.txt");
			os = socket.getOutputStream(); // Gets the outputstream of the socket  
			System.out.println(new String(fileList)+"filelist längd: " + fileList.length);
			os.write(fileList); // Writes the filelist to the outstream
			// Closing ends the stream, so the client's read loop reaches -1.
			os.close(); // Closing outputstream
			System.out.println("Skickade filelist");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Method for sending a file to another host.
	 * @param filePath - A String that contains the desired file path
	 * @param socket - Socket connected to the other host
	 */
	
	public static void sendFile(String filePath, Socket socket) 
	{
		try{
			ArrayList<String> shared = sharedFiles;
			// Only paths listed in sharedFiles are served, matched by exact string. Any other path
			// closes the socket with nothing written.
			if(shared == null || !shared.contains(filePath))
			{
				System.out.println("Server; Filen delas inte: " + filePath);
				socket.close();
				return;
			}
			// If the file is missing, an empty array is sent.
			byte[] file = Converter.FiletoByte(filePath);
			os = socket.getOutputStream(); // Gets the outputstream
			os.write(file); // Writes the file as a byte[] to the outputstream
			System.out.println("Server; Skickade filen: " + filePath);
			os.close();// Closes the outputstream
		}// end of try{}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static Socket getSocket()
	{
		return socket;
	}
	public ServerSocket getServerSocket()
	{
		return server;
	}
}
