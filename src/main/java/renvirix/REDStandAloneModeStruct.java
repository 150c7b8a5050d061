package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * These are the same six ints, in the same order, as stimX through redInclAngle in
 * REDGeometryStruct, so values can be copied across field by field.
 */
public class REDStandAloneModeStruct extends Structure {
    public int stimX;		// integrated geometry use: 0
    public int stimY;		// integrated geometry use: 0
    public int stimHeightOverFloor;	// distance between stimulus and floor (integr./stand.)
    public int redHeightOverFloor;	// distance between sensor and floor (integr./stand.)
    public int redStimDist;			// distance between sensor and center of stimulus (integr./stand.)
    public int redInclAngle;	    // sensor inclination angle (integr./stand.)
    
    protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"stimX", "stimY", "stimHeightOverFloor", "redHeightOverFloor", "redStimDist", "redInclAngle"});
    }
    
	/**
	 * The argument order is the field order. All six are int, so a swapped pair compiles silently.
	 */
	public REDStandAloneModeStruct(int stimX, int stimY, 
            int stimHeightOverFloor, int redHeightOverFloor, int redStimDist,
            int redInclAngle)	{
		super();
		this.stimX = stimX;
		this.stimY = stimY;
		this.stimHeightOverFloor = stimHeightOverFloor;
		this.redHeightOverFloor = redHeightOverFloor;
		this.redStimDist = redStimDist;
		this.redInclAngle = redInclAngle;
	}
    
	public REDStandAloneModeStruct() {
		super();
	}
    
    /**
     * Overlays existing native memory. Call read() before using the fields.
     */
    public REDStandAloneModeStruct(Pointer address) {
		super(address);
    }

    public static class ByReference extends REDStandAloneModeStruct implements
            Structure.ByReference {
    }

    public static class ByValue extends REDStandAloneModeStruct implements
            Structure.ByValue {
    }
}
