/*
 * Runs a MultiCom with its sender and receiver threads, plus a second multicast socket joined to
 * all-systems.mcast.net on port 3333. It checks that the broadcast carries mc.getName() and that a
 * name sent by another peer enters the user list while its own name never does. That peer must
 * still be listed 1.5 seconds after sending and gone by 3.5 seconds.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import org.junit.jupiter.api.Test;

class MultiComTest
{
	@Test
	void findsPeersButNotItselfAndDropsSilentOnes() throws Exception
	{
		MultiCom mc = new MultiCom();
		new MCReceive(mc).start();
		new MCSend(mc).start();
		try(MulticastSocket other = new MulticastSocket(3333))
		{
			InetAddress group = InetAddress.getByName("all-systems.mcast.net");
			other.joinGroup(group);
			// A 3-second timeout makes receive throw instead of hanging if nothing is broadcast.
			other.setSoTimeout(3000);
			byte[] buf = new byte[100];
			DatagramPacket heard = new DatagramPacket(buf, buf.length);
			other.receive(heard);
			assertEquals(mc.getName(), new String(buf, 0, heard.getLength()));

			long sent = System.currentTimeMillis();
			other.send(new DatagramPacket("peer-a".getBytes(), 6, group, 3333));
			Gui.waitFor(() -> MultiCom.getUserList().containsKey("peer-a"));
			// Both sleeps are timed from the send, not from the end of waitFor; a negative time
			// would make Thread.sleep throw IllegalArgumentException.
			Thread.sleep(sent + 1500 - System.currentTimeMillis());
			assertTrue(MultiCom.getUserList().containsKey("peer-a"));
			assertFalse(MultiCom.getUserList().containsKey(mc.getName()));

			Thread.sleep(sent + 3500 - System.currentTimeMillis());
			assertFalse(MultiCom.getUserList().containsKey("peer-a"));
		}
	}
}
