package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class EyePositionStruct extends Structure
{
	public int validity; // 1 while the eye is tracked
	public double relativePositionX; // horizontal position in the tracking box, -1 to 1
	public double relativePositionY; // vertical position in the tracking box, -1 to 1
	public double relativePositionZ; // depth position in the tracking box, -1 to 1
	public double positionRatingX; // horizontal position rating
	public double positionRatingY; // vertical position rating
	public double positionRatingZ; // depth position rating

	@Override
	protected List<String> getFieldOrder()
	{
		// An int, then six doubles after 4 padding bytes; order must match the native struct.
		return Arrays.asList("validity", "relativePositionX", "relativePositionY", "relativePositionZ", "positionRatingX", "positionRatingY", "positionRatingZ");
	}
}
