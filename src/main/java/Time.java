/*
 * Captures one moment at construction; getDate returns it as locale-formatted date text, getTime
 * as epoch milliseconds.
 */
import java.text.DateFormat;
import java.util.Date;

public class Time {
	
	public Date date = new Date();
	public String myDate = DateFormat.getDateInstance().format(date);
	public long myTime = date.getTime();

	public String getDate(){
		return myDate;
	}
	public long getTime(){
		return myTime;
	}
}
