package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GazeChannelQualityStruct extends Structure 
{
	public double gazeChannelQualityLeft;
	public double gazeChannelQualityRight;
	public double gazeChannelQualityBinocular;
	
	
	public GazeChannelQualityStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// Three doubles, 24 bytes with no padding; order must match the native struct.
		return Arrays.asList("gazeChannelQualityLeft", "gazeChannelQualityRight", "gazeChannelQualityBinocular");
	}	
	
	/**
	 * Arguments are left, right and binocular quality, in that order.
	 */
	public GazeChannelQualityStruct(final double l, final double r, final double b) {
		super();
		this.gazeChannelQualityLeft = l;
		this.gazeChannelQualityRight = r;
		this.gazeChannelQualityBinocular = b;
		
	}
	
	public GazeChannelQualityStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends GazeChannelQualityStruct implements Structure.ByReference {

	};

	public static class ByValue extends GazeChannelQualityStruct implements Structure.ByValue {

	};
}
