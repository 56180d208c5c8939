/**
 * Creates MCReceive and MCSend around one shared MultiCom, starts a DCServer on port 3000, starts
 * both, then opens FileGUI.
 */
public class main {
	public static void main(String args[]){
		MultiCom mc = new MultiCom();
		MCReceive rc = new MCReceive(mc);
		MCSend sc = new MCSend(mc);
		
		DirectCom dc = new DirectCom();
		DCServer server = new DCServer(3000);
		server.start();
		
		System.out.println("DirectCom and server started");
		
		rc.start();
		sc.start();
		new FileGUI();
	}

}
