/*
 * Describes one image passed across the native boundary: height, width, byte size and the address
 * of the image memory, laid out in the order getFieldOrder gives. Image callbacks receive it by
 * value, while getters such as iV_GetEyeImage take one by pointer to fill.
 */
package renvirix;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class ImageStruct extends Structure {
	public int imageHeight;	// height of the image.
	public int imageWidth;	// width of the image.
	public int imageSize;	// size of the image memory block
	public Pointer imageBuffer;	// pointer to the image memory block
    /**
     * JNA takes field offsets from this list, so it must name every field, in native order.
     */
    protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"imageHeight", "imageWidth", "imageSize", "imageBuffer"});
    }
    
	public ImageStruct(int imageHeight, int imageWidth, int imageSize, 
            Pointer imageBuffer)	{
		super();
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.imageSize = imageSize;
		this.imageBuffer = imageBuffer;
	}
    
	public ImageStruct() {
		super();
	}
    
    public ImageStruct(Pointer address) {
		super(address);
    }

    public static class ByReference extends ImageStruct implements
            Structure.ByReference {
    }

    public static class ByValue extends ImageStruct implements
            Structure.ByValue {
    }

}
