package renvirix;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SystemInfoStruct extends Structure
{
	public int samplerate; // sample rate of the eye tracker, in Hz
	public int iV_MajorVersion; // major version of the eye tracking application
	public int iV_MinorVersion; // minor version of the eye tracking application
	public int iV_Buildnumber; // build number of the eye tracking application
	public int API_MajorVersion; // major version of the native library
	public int API_MinorVersion; // minor version of the native library
	public int API_Buildnumber; // build number of the native library
	public int iV_ETDevice; // the eye tracking device, an ETDevice value

	@Override
	protected List<String> getFieldOrder()
	{
		// Eight ints; order must match the native struct.
		return Arrays.asList("samplerate", "iV_MajorVersion", "iV_MinorVersion", "iV_Buildnumber", "API_MajorVersion", "API_MinorVersion", "API_Buildnumber", "iV_ETDevice");
	}
}
