/*
 * Stand-in for EpMedia's EpVideo (not served): the source video; the edits asked for are not
 * applied, since no encoder is served (see EpEditor).
 */
package VideoHandle;

public class EpVideo {
    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo clip(float start, float duration) {
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
