/*
 * Finds this host's address and joins a multicast group on port 3333 to track who is present.
 * sendUserData sends the address string, and setUsers records each other sender with a timestamp
 * and drops stale entries. The user map is static, so every instance and getUserList share it. The
 * constructor must run before either method, since it creates the socket.
 */
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// call the methods sendUserData and setUsers to start sending and receiving users.
public class MultiCom 
{
	private static ConcurrentHashMap<String, Long> users;
	private static MulticastSocket multiSocket; 
	public  InetAddress ia;
	public String hostName;
	public Date date;

	MultiCom()
	{
		InetAddress inet = null;
		users = new ConcurrentHashMap<String, Long>();
		try {
			inet = InetAddress.getLocalHost();
			String inetAddress = inet.getHostAddress();
			System.out.println("LOL: " + inetAddress);
			// A loopback result triggers a lookup of a named interface's address; when that yields
			// null, the loopback address is used after all.
			if(inetAddress.equals("localhost") || inetAddress.equals("127.0.0.1") || inetAddress.equals("127.0.1.1"))
			{
					System.out.println("LINUX!!!");
					inet = getFirstNonLoopbackAddress(); 
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if(inet == null)
		{
			inet = InetAddress.getLoopbackAddress();
		}
		hostName = inet.getHostAddress();
		try 
		{   
			multiSocket = new MulticastSocket(3333);
			ia = InetAddress.getByName("all-systems.mcast.net");
			System.out.println("Ditt ip nummer: " + hostName);
			multiSocket.joinGroup(InetAddress.getByName("all-systems.mcast.net"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void sendUserData()
	{  
		try 
		{
			ia = InetAddress.getByName("all-systems.mcast.net");
			DatagramPacket dp = new DatagramPacket(getName().getBytes(), getName().getBytes().length, ia, 3333);
			multiSocket.send(dp);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void setUsers()
	{
		DatagramPacket dp = null;
		try
		{
			// Datagrams longer than this buffer are cut off; getLength below gives the bytes
			// actually received.
			byte[] buf = new byte[65000];
			dp = new DatagramPacket(buf, buf.length);
			multiSocket.receive(dp);
			String s = new String(dp.getData(), 0, dp.getLength());
			// Packets carrying this host's own address are ignored, so it never lists itself.
			boolean you = s.equals(hostName);
			if(you!=true)
				users.put(s, new Time().getTime());

			Set<Map.Entry<String, Long>> set = users.entrySet();
			// Pruning runs only when a datagram arrives. Removing entries during the loop is
			// allowed because ConcurrentHashMap iterators do not throw on concurrent change.
			for(Map.Entry<String, Long> entry : set)
			{
				if (oldUser(entry.getValue()))
				{
					String user = entry.getKey();
					System.out.print("The user removed is: " + user);
					users.remove(user);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public boolean oldUser(Long oldTime)
	{
		long newTime = new Time().getTime();
		// Integer division: a difference of 1999 gives 1 and keeps the user, while 2000 gives 2
		// and drops it.
		if((newTime-oldTime)/1000 > 1)
		{
			System.out.println((newTime-oldTime)/1000);
			return true;
		}
		return false;
	}
	
	public String getName()
	{
		return hostName;
		
	}
	
	public static ConcurrentHashMap<String, Long> getUserList() 
	{
		return users;
	}

	private static InetAddress getFirstNonLoopbackAddress()
	{
		NetworkInterface ni = null;
		try {
			ni = NetworkInterface.getByName("eth0");

			if(ni == null)
			{
				ni = NetworkInterface.getByName("wlan0");
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if(ni == null)
		{
			return null;
		}
	    Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
	    
	    InetAddress ia;
	    // Only eth0 and then wlan0 are tried, and link-local addresses are skipped; null is
	    // returned when no other address is found.
	    do {
	      if(!inetAddresses.hasMoreElements()){
	        return null;
	      }
	      ia = inetAddresses.nextElement();
	    } while(ia.isLinkLocalAddress());
	    return ia;
	  }
}
