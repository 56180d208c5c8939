/**
 * Background thread that calls sendUserData about once a second forever, printing errors and
 * carrying on.
 */
public class MCSend extends Thread
{
	private final MultiCom mc;
	
	public MCSend(MultiCom mc)
	{
		this.mc=mc;	
	}
	
	@Override
	public void run()
	    {   
	    	while(true)
	    	{
	    		try
	    		{
	    			mc.sendUserData();
	    			sleep(1000);
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    	}                    
	    }           
}
