package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SpeedModeStruct extends Structure
{
	public int version; // version of this struct
	public int speedMode; // the current speed mode
	public int numberOfSpeedModes; // how many entries of speedModes are used
	public int[] speedModes = new int[16]; // the speed modes the device offers

	@Override
	protected List<String> getFieldOrder()
	{
		// Three ints, then the 16 speed modes inline; keep the array at 16.
		return Arrays.asList("version", "speedMode", "numberOfSpeedModes", "speedModes");
	}
}
