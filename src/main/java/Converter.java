import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Converter 
{
	static public int size;
	static public byte[] data;
	BufferedReader inFile;
	FileInputStream fileStream;
	DataInputStream in;
	static FileOutputStream fos; 
	
	
	/**
	 * Converts a file from a String with it's path into a byte[] array
	 * @param filePath A String with the path to the file
	 * @return The file as an byte[]
	 */
	public static byte[] FiletoByte(String filePath)
	{
		FileInputStream fis = null; // fis talar om för javan att en File kommer skickas som en inputstream, filsökvägen med i konstruktorn
		try 
		{
			fis = new FileInputStream(filePath);
		} 
		catch (FileNotFoundException e) 
		{
			System.out.print("Gick inte att hitta filen. " + e);
			return new byte[0];
		}
		
		try 
		{
			// available() is taken as the whole file length. The loop then reads exactly that many
			// bytes, one at a time.
			size = fis.available();
			data = new byte[size];
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		for (int i = 0; i < size; i++) 
		{
			try 
			{
				data[i] = (byte) fis.read();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		try 
		{
			fis.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// The result also stays in the static data and size fields, so each call replaces what the
		// last one left there.
		return data;
	}
	
	/**
	 * method writes a byte[] to a file.
	 * @param theBytes - the byte[] that will be converted to a file
	 * @param pathName - String with the path to the file
	 * @return the same byte[] that was written
	 */
	public static byte [] BytetoFile(byte[] theBytes, String pathName)  
	 {
		try 
		{
			// An existing file at pathName is overwritten, not appended to.
			fos = new FileOutputStream(pathName);
			try 
			{
				fos.write(theBytes);
				System.out.println("Skrev bytes till en fil");
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			fos.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return theBytes;
	    }
	
	/**
	 * Method returns the file's name.
	 * @param filePath - Sring with path to file
	 * @return The name of the given file
	 */
	public static String getFileName(String filePath)
	{
		int slashPos = 0;
		String fileName = null; 
	    StringBuilder sb = new StringBuilder(filePath);
	    // Only '/' is searched. With no slash lastIndexOf gives -1 and the whole path is returned,
	    // e.g. "a/b/c.txt" gives "c.txt" and "c.txt" stays "c.txt".
	    slashPos = sb.lastIndexOf("/");
	    fileName = sb.substring(slashPos+1, filePath.length());
		return fileName;
	}
}
