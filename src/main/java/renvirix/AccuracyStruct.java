package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class AccuracyStruct extends Structure
{
	public double deviationLX; // horizontal deviation of the left eye, in degrees
	public double deviationLY; // vertical deviation of the left eye, in degrees
	public double deviationRX; // horizontal deviation of the right eye, in degrees
	public double deviationRY; // vertical deviation of the right eye, in degrees

	@Override
	protected List<String> getFieldOrder()
	{
		// Four doubles; order must match the native struct.
		return Arrays.asList("deviationLX", "deviationLY", "deviationRX", "deviationRY");
	}
}
