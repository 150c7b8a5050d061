/*
 * Tests eye images, both polled and through the callback, by checking that each half of the grey
 * image has a light corner and a dark pupil of limited size. Also tests that the tracking monitor
 * window reports when it is already open or already closed.
 */
package renvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renvirix.RenviRixLibrary.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ImageTest extends StandInTest {
    private final List<byte[]> images = new CopyOnWriteArrayList<>();
    /**
     * The callback copies imageSize bytes into a Java array while it runs.
     */
    private final pDLLSetEyeImage onEyeImage = i -> images.add(i.imageBuffer.getByteArray(0, i.imageSize)) ? 1 : 0;

    /** Whether the half of a grey image is light, with a dark pupil in it. */
    private static boolean showsAPupil(byte[] pixels, int width, int height, int half) {
        int dark = 0;
        for (int y = 0; y < height; y++) {
            // Half 0 covers columns 0 to width/2 - 1, and half 1 the rest. For a width of 320,
            // that is 0 to 159 and 160 to 319.
            for (int x = half * width / 2; x < (half + 1) * width / 2; x++) {
                // & 0xFF turns the signed byte into a value from 0 to 255. Pixels below 64 count
                // as dark.
                if ((pixels[y * width + x] & 0xFF) < 64) dark++;
            }
        }
        // The corner checked is top-left for half 0 (index 0) and top-right for half 1 (index
        // width - 1). The dark pixels must number more than zero and fewer than a quarter of the
        // whole image.
        return (pixels[half * (width - 1)] & 0xFF) > 128 && dark > 0 && dark < width * height / 4;
    }

    @Test
    public void eyeImagesShowBothPupils() throws InterruptedException {
        ImageStruct image = new ImageStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetEyeImage(image));
        // The image uses one byte per pixel.
        assertEquals(image.imageWidth * image.imageHeight, image.imageSize);
        byte[] pixels = image.imageBuffer.getByteArray(0, image.imageSize);
        assertTrue(showsAPupil(pixels, image.imageWidth, image.imageHeight, 0));
        assertTrue(showsAPupil(pixels, image.imageWidth, image.imageHeight, 1));

        assertEquals(RET_SUCCESS, lib.iV_SetEyeImageCallback(onEyeImage));
        await(() -> !images.isEmpty());
        assertTrue(showsAPupil(images.get(0), image.imageWidth, image.imageHeight, 1));
    }

    @Test
    public void monitorsOpenAndCloseOnce() {
        assertEquals(RET_SUCCESS, lib.iV_ShowTrackingMonitor());
        // A second show or hide returns a distinct code instead of RET_SUCCESS.
        assertEquals(RET_WINDOW_IS_OPEN, lib.iV_ShowTrackingMonitor());
        assertEquals(RET_SUCCESS, lib.iV_HideTrackingMonitor());
        assertEquals(RET_WINDOW_IS_CLOSED, lib.iV_HideTrackingMonitor());
    }
}
