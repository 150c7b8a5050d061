package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Remote & Mobile sensor geometries
 */

public class REDGeometryStruct extends Structure {
	public int redGeometry; // monitor integrated / standalone
    public int monitorSize;
    /**
     * This is an inline block, not a pointer. JNA sizes the struct from this array, so it must
     * stay exactly 256 bytes long.
     */
    public byte[] setupName = new byte[256];	// name of current setup
	public int stimX;		// pixel	(integrated / standalone)
	public int stimY;		// pixel	(integrated / standalone)
	public int stimHeightOverFloor;	// distance between stimulus and floor (integr./stand.)
	public int redHeightOverFloor;	// distance between sensor and floor (integr./stand.)
	public int redStimDist;			        // distance between sensor and center of stimulus (integr./stand.)
	public int redInclAngle;	    // sensor inclination angle (integr./stand.)
    public int redStimDistHeight;
    public int redStimDistDepth;
    
    /**
     * Here redInclAngle precedes redStimDistHeight, unlike REDMonitorAttachedGeometryStruct. The
     * two layouts therefore cannot be substituted for each other.
     */
    protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"redGeometry", "monitorSize", "setupName", "stimX", "stimY",
        "stimHeightOverFloor", "redHeightOverFloor", "redStimDist", "redInclAngle", "redStimDistHeight", 
        "redStimDistDepth"});
    }

	public REDGeometryStruct() {
		super();
	}

    public REDGeometryStruct(Pointer address) {
		super(address);
    }

    public static class ByReference extends REDGeometryStruct implements
            Structure.ByReference {
    }

    public static class ByValue extends REDGeometryStruct implements
            Structure.ByValue {
    }

}
