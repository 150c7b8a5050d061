package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class EyeDataStruct extends Structure
{
	public double gazeX; // horizontal gaze position on the screen, in pixels
	public double gazeY; // vertical gaze position on the screen, in pixels
	public double diam; // pupil diameter
	public double eyePositionX; // horizontal eye position relative to the camera, in mm
	public double eyePositionY; // vertical eye position relative to the camera, in mm
	public double eyePositionZ; // distance of the eye from the camera, in mm

	@Override
	protected List<String> getFieldOrder()
	{
		// Six doubles, 48 bytes; order must match the native struct.
		return Arrays.asList("gazeX", "gazeY", "diam", "eyePositionX", "eyePositionY", "eyePositionZ");
	}
}
