package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class AOIStruct extends Structure 
{
	/// <summary> AOI name [char]  </summary>
	public byte [] aoiName = new byte[256];
	/// <summary> AOI group [char]  </summary>
	public byte [] aoiGroup = new byte[256];
	/// <summary> AOI position </summary>
	public AOIRectangleStruct position;
	public int fixationHit;
	/// <summary> Reference value </summary>
	public int outputValue;
	/// <summary> Text to output when intersecting </summary>
	public byte[] outputMessage = new byte[256];
	/// <summary> AOI evaluated for this eye  </summary>
	public byte eye; 
	
	public AOIStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// enabled comes first in the native layout although declared last; JNA follows this list,
		// not declaration order.
		return Arrays.asList("enabled", "aoiName", "aoiGroup", "position", "fixationHit", "outputValue", "outputMessage", "eye");
	}	
	
	public int enabled; /// enabled / disabled Area Of Interest (AOI) 

	
	public AOIStruct(final int enabled, final byte[] name, final byte[] group, final AOIRectangleStruct position, 
					 final int hit, final int value, final byte[] outputMessage, final byte eye) {
		super();
		this.enabled = enabled;
		// Arrays are stored, not copied, and must be exactly 256 bytes, since that length fixes
		// the inline size of the native struct. A null array throws NullPointerException.
		if(name.length != this.aoiName.length){
			throw new IllegalArgumentException("Wrong array size !");
		}
		this.aoiName = name;
		
		if(group.length != this.aoiGroup.length){
			throw new IllegalArgumentException("Wrong array size !");
		}
		
		this.aoiGroup = group;
		
		this.position = position;
		
		this.fixationHit = hit;
		this.outputValue = value;
		
		if(outputMessage.length != this.outputMessage.length){
			throw new IllegalArgumentException("Wrong array size !");
		}
		this.outputMessage = outputMessage;
		
		this.eye = eye;
	}

	/**
	 * Fields stay at their defaults until read() loads them from the native memory.
	 */
	public AOIStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends AOIStruct implements Structure.ByReference {

	};

	public static class ByValue extends AOIStruct implements Structure.ByValue {

	};

}
