package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class EventStruct extends Structure 
{
	public byte eventType;			/// Type of the eye Event
	public byte eye;    			/// Eye of Event
	/**
	 * Two bytes then a long: with 8-byte alignment startTime starts at offset 8, leaving 6 padding
	 * bytes after eye.
	 */
	public long startTime;    	    /// Starting time of Event
    public long endTime;    	    /// End time of Event
    public long duration;    		/// Duration of Event
    public double positionX;    	/// Average horizontal position of Event
    public double positionY;    	/// Average vertical position of Event
    
   
	public EventStruct() {
		super();
	}

	@Override
	protected List<String> getFieldOrder() 
	{		
		// Order must match the native struct; times here are 64-bit integers, unlike the doubles
		// in EventStruct32.
		return Arrays.asList("eventType", "eye", "startTime", "endTime", "duration", "positionX", "positionY" );
	}	
	
	public EventStruct(final byte eventType, final byte eye, final long startTime, 
					   final long endTime, final long duration, final double positionX, final double positionY) {
		super();
		this.eventType = eventType;
		this.eye = eye;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = duration;
		this.positionX = positionX;
		this.positionY = positionY;
	}

	public EventStruct(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends EventStruct implements Structure.ByReference {

	};

	public static class ByValue extends EventStruct implements Structure.ByValue {

	};
}
