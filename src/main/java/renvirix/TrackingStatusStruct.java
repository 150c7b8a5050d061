package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class TrackingStatusStruct extends Structure
{
	public long timestamp; // time of the status
	public EyePositionStruct leftEye; // position of the left eye
	public EyePositionStruct rightEye; // position of the right eye
	public EyePositionStruct total; // position of both eyes together

	@Override
	protected List<String> getFieldOrder()
	{
		// The three eye positions are embedded inline; order must match the native struct.
		return Arrays.asList("timestamp", "leftEye", "rightEye", "total");
	}
}
