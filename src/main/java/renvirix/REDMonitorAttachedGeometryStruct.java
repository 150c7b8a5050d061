/*
 * Holds five int setup values for a monitor-attached sensor as a JNA structure, passed to
 * iV_SetupREDMonitorAttachedGeometry, which gets a pointer to native memory that JNA fills from
 * these fields before the call.
 */
package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class REDMonitorAttachedGeometryStruct extends Structure {
    public int stimX;		// integrated geometry use: 0
    public int stimY;		// integrated geometry use: 0
    public int redStimDistHeight;
    public int redStimDistDepth;
    public int redInclAngle;	    // sensor inclination angle (integr./stand.)
    
    /**
     * Native layout follows this list; reordering it changes which value the library reads in each
     * slot, even though the Java fields keep their names.
     */
    protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"stimX", "stimY", "redStimDistHeight", "redStimDistDepth", "redInclAngle"});
    }
    
	public REDMonitorAttachedGeometryStruct(int stimX, int stimY, 
            int redStimDistHeight, int redStimDistDepth, int redInclAngle)	{
		super();
		this.stimX = stimX;
		this.stimY = stimY;
		this.redStimDistHeight = redStimDistHeight;
        this.redStimDistDepth = redStimDistDepth;
		this.redInclAngle = redInclAngle;
	}
    
	public REDMonitorAttachedGeometryStruct() {
		super();
	}
    
    /**
     * Maps onto existing native memory; JNA copies its contents into the fields only when read()
     * is called.
     */
    public REDMonitorAttachedGeometryStruct(Pointer address) {
		super(address);
    }

    public static class ByReference extends REDMonitorAttachedGeometryStruct implements
            Structure.ByReference {
    }

    public static class ByValue extends REDMonitorAttachedGeometryStruct implements
            Structure.ByValue {
    }
}
