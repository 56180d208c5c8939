/**
 * Identical startup to main, except that DCServer gets port 3001 instead of 3000, so both can run
 * side by side.
 */
public class main2 {
public static void main(String args[]){
		
		MultiCom mc = new MultiCom();
		MCReceive rc = new MCReceive(mc);
		MCSend sc = new MCSend(mc);
		
		DirectCom dc = new DirectCom();
		DCServer server = new DCServer(3001);
		server.start();
		
		System.out.println("DirectCom and server started");
		
		rc.start();
		sc.start();
		new FileGUI();
	}
}
