/*
 * Holds one gaze sample as a JNA structure: a 64-bit integer timestamp, two nested eye structures
 * stored inline and a plane number. iV_GetSample fills one passed by pointer, and the sample
 * callback receives it by value.
 */
package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SampleStruct extends Structure {
	/**
	 * A Java long, unlike the double in SampleStruct32, so this type pairs only with iV_GetSample.
	 */
	public long timestamp;		// the sample time
	public EyeDataStruct leftEye;		// data for the left eye
	public EyeDataStruct rightEye;		// data for the right eye
	public int planeNumber; // data for active plane (e.g red plane)
    protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"timestamp", "leftEye", "rightEye", "planeNumber"});
    }
    
	public SampleStruct(long timestamp, EyeDataStruct leftEye,
            EyeDataStruct rightEye, int planeNumber)	{
		super();
		this.timestamp = timestamp;
		this.leftEye = leftEye;
		this.rightEye = rightEye;
		this.planeNumber = planeNumber;
	}
    
	public SampleStruct() {
		super();
	}
    
    public SampleStruct(Pointer address) {
		super(address);
    }

    public static class ByReference extends SampleStruct implements
            Structure.ByReference {
    }

    public static class ByValue extends SampleStruct implements
            Structure.ByValue {
    }

}
