package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Same fields as EventStruct, but the times are doubles and the two bytes come last.
 */
public class EventStruct32 extends Structure
{
	public double startTime;    /// Starting time of Event
    public double endTime;    	/// End time of Event
    public double duration;				/// Duration of Event
    public double positionX;    /// Average horizontal position of Event
    public double positionY;    /// Average vertical position of Event
    public byte eventType;	    /// Type of the eye Event
    public byte eye;    		/// Eye of Event
    
	public EventStruct32() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// Five doubles take 40 bytes; eventType and eye follow at offsets 40 and 41, and 8-byte
		// alignment pads the size to 48.
		return Arrays.asList("startTime", "endTime", "duration", "positionX", "positionY", "eventType", "eye" );
	}	
	
	public EventStruct32(final double startTime, final double endTime, final double duration, 
			 			 final double positionX, final double positionY, final byte eventType, final byte eye) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = duration;
		this.positionX = positionX;
		this.positionY = positionY;
		this.eventType = eventType;
		this.eye = eye;
	}

	/**
	 * Fields stay at their defaults until read() is called.
	 */
	public EventStruct32(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends EventStruct32 implements Structure.ByReference {

	};

	public static class ByValue extends EventStruct32 implements Structure.ByValue {

	};
}
