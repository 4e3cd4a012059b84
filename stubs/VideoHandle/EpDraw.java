/*
 * Stand-in for EpMedia's EpDraw (not served): a picture to draw over the video.
 */
package VideoHandle;

public class EpDraw {
    public EpDraw(String picFilePath, int x, int y, float width, float height, boolean animation) {
    }
}
