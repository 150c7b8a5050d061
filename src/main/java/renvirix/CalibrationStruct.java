package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * No all-field constructor; set fields after the no-argument constructor.
 */
public class CalibrationStruct extends Structure 
{
    /// <summary>Calibration method </summary>
    public int method;
    /// <summary> Calibration visualization option</summary>
    public int visualization;
    /// <summary> Selected display device </summary>
    public int displayDevice;
    /// <summary> Target Speed </summary>
    public int speed;
    /// <summary> Auto accept</summary>
    public int autoAccept;
    /// <summary> Target Foreground brightness</summary>
    public int foregroundBrightness;
    /// <summary> Target Background brightness </summary>
    public int backgroundBrightness;
    /// <summary> Target Shape </summary>
    public int targetShape;
    /// <summary> Target Size</summary>
    public int targetSize;
    /// <summary> Target filename </summary>
    public byte[] targetFilename = new byte[256];
    
    
	public CalibrationStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// Nine ints then the 256-byte targetFilename inline, 36 + 256 = 292 bytes; keep the array
		// at 256 bytes or the layout changes.
		return Arrays.asList("method", "visualization", "displayDevice", "speed", "autoAccept", 
				             "foregroundBrightness", "backgroundBrightness", "targetShape", "targetSize", "targetFilename" );
	}	

	/**
	 * Fields stay at their defaults until read() is called.
	 */
	public CalibrationStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends CalibrationStruct implements Structure.ByReference {

	};

	public static class ByValue extends CalibrationStruct implements Structure.ByValue {

	};

}
