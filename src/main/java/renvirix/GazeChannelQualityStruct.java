/*
 * Mirrors a native record of three doubles (left, right and binocular) for JNA, built empty, from
 * values, or over native memory at a Pointer.
 */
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
		// The native layout follows this list, with the three doubles at successive offsets in
		// this order.
		return Arrays.asList("gazeChannelQualityLeft", "gazeChannelQualityRight", "gazeChannelQualityBinocular");
	}	
	
	public GazeChannelQualityStruct(final double left, final double right, final double binocular) {
		super();
		this.gazeChannelQualityLeft = left;
		this.gazeChannelQualityRight = right;
		this.gazeChannelQualityBinocular = binocular;
		
	}
	
	public GazeChannelQualityStruct(Pointer peer) {
		super(peer);
	}
	
	/**
	 * These marker subclasses tell JNA to pass the struct as a pointer (ByReference) or to copy it
	 * inline (ByValue).
	 */
	public static class ByReference extends GazeChannelQualityStruct implements Structure.ByReference {

	};

	public static class ByValue extends GazeChannelQualityStruct implements Structure.ByValue {

	};
}
