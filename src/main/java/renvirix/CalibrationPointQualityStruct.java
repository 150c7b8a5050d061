package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Three ints then doubles: where doubles align to 8 bytes, JNA pads 4 bytes after positionY, so
 * correctedPorX starts at offset 16, not 12.
 */
public class CalibrationPointQualityStruct extends Structure
{
	public int number; // Number of calibration point
	public int positionX; // X position of calibration point
	public int positionY; // Y position of calibration point
	public double correctedPorX; // X position of POR data relative to calibration point
	public double correctedPorY; // Y position of POR data relative to calibration point
	public double standardDeviationX; // Standard deviation (SD) of the point accuracy in X direction
	public double standardDeviationY; // Standard deviation (SD) of the point accuracy in Y direction
	/**
	 * With 8-byte alignment usageStatus sits at offset 48 and qualityIndex at 56, giving 64 bytes
	 * in all.
	 */
	public int usageStatus; // Usage Status indicating if a collected data point is used for calibration
	public double qualityIndex; // Relative quality index regarding the accuracy of the calibration point
		
	public CalibrationPointQualityStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// Order fixes the native layout and must match the native struct; JNA rejects a name that
		// matches no public field.
		return Arrays.asList("number", "positionX", "positionY", "correctedPorX", "correctedPorY", "standardDeviationX", "standardDeviationY", "usageStatus", "qualityIndex");
	}	
	
	public CalibrationPointQualityStruct(final int number, final int positionX, final int positionY, final double correctedPorX, 
										 final double correctedPorY, final double standardDeviationX, final double standardDeviationY,
										 final int usageStatus, final double qualityIndex) {
		super();
		this.number = number;
		this.positionX = positionX;
		this.positionY = positionY;
		this.correctedPorX = correctedPorX;
		this.correctedPorY = correctedPorY;
		this.standardDeviationX = standardDeviationX;
		this.standardDeviationY = standardDeviationY;
		this.usageStatus = usageStatus;
		this.qualityIndex = qualityIndex;
	}

	public CalibrationPointQualityStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends CalibrationPointQualityStruct implements Structure.ByReference {

	};

	public static class ByValue extends CalibrationPointQualityStruct implements Structure.ByValue {

	};
}
