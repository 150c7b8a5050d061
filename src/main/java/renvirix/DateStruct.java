package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class DateStruct extends Structure
{
	public int day;
	public int month;
	public int year;

	@Override
	protected List<String> getFieldOrder()
	{
		// Three ints; order must match the native struct.
		return Arrays.asList("day", "month", "year");
	}
}
