/**
 * Background thread that calls setUsers forever, so each pass waits for one multicast datagram and
 * updates the user map.
 */
public class MCReceive extends Thread
{
	private final MultiCom mc;
	
	public MCReceive(MultiCom mc)
	{
		this.mc=mc;	
	}
	
	@Override
	public void run(){				
		
	    while(true)
	    {   
	    	try
	    	{					
				mc.setUsers();					
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}		       
	    }                   
	}           
}
