/*
 * Mirrors a native rectangle of four ints for JNA, built empty, from values, or over existing
 * native memory.
 */
package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class AOIRectangleStruct extends Structure 
{
	public int x1;
	public int x2;
	public int y1;
	public int y2;
	
	public AOIRectangleStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// JNA lays fields out in this order, so both x values come before both y values;
		// reordering changes which native bytes each field maps to.
		return Arrays.asList("x1", "x2", "y1", "y2");
	}	
	
	public AOIRectangleStruct(int x1, int x2, int y1, int y2) {
		super();
		this.x1 = x1;
		this.x2 = x2;
		this.y1 = y1;
		this.y2 = y2;
	}

	public AOIRectangleStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends AOIRectangleStruct implements Structure.ByReference {

	};

	public static class ByValue extends AOIRectangleStruct implements Structure.ByValue {

	};

}
