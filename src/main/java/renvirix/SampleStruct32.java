/*
 * Mirrors SampleStruct with the timestamp held as a double; iV_GetSample32 takes this type, and
 * since both timestamp fields are eight bytes the two layouts match in size but not in meaning.
 */
package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SampleStruct32 extends Structure {
	/**
	 * The same eight bytes read as a long would give an unrelated value, so each struct goes only
	 * to its own getter, as the interface declares.
	 */
	public double timestamp;		// the sample time
	public EyeDataStruct leftEye;		// data for the left eye
	public EyeDataStruct rightEye;		// data for the right eye
	public int planeNumber; // data for active plane (e.g red plane)
    protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"timestamp", "leftEye", "rightEye", "planeNumber"});
    }
    
	public SampleStruct32(double timestamp, EyeDataStruct leftEye,
            EyeDataStruct rightEye, int planeNumber)	{
		super();
		this.timestamp = timestamp;
		this.leftEye = leftEye;
		this.rightEye = rightEye;
		this.planeNumber = planeNumber;
	}
    
	public SampleStruct32() {
		super();
	}
    
    public SampleStruct32(Pointer address) {
		super(address);
    }

    public static class ByReference extends SampleStruct32 implements
            Structure.ByReference {
    }

    public static class ByValue extends SampleStruct32 implements
            Structure.ByValue {
    }

}
