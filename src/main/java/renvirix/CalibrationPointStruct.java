package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class CalibrationPointStruct extends Structure
{
	public int number; // Number(index) of calibration point
	public int positionX; // X position of calibration point in pixel
	public int positionY; // Y position of calibration point in pixel
	
	public CalibrationPointStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// Three ints, 12 bytes without padding; order must match the native struct.
		return Arrays.asList("number", "positionX", "positionY");
	}	
	
	public CalibrationPointStruct(final int number, final int x, final int y) {
		super();
		this.number = number;
		this.positionX = x;
		this.positionY = y;
	}

	/**
	 * Fields stay at their defaults until read() copies them from the native memory.
	 */
	public CalibrationPointStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends CalibrationPointStruct implements Structure.ByReference {

	};

	public static class ByValue extends CalibrationPointStruct implements Structure.ByValue {

	};
}
