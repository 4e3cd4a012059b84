/*
 * Stand-in for EpMedia's EpEditor (not served, and no video encoder is served here): exec writes the
 * source video to the output path unchanged and reports success, or failure when the source can't
 * be read. Clips and drawings are not applied.
 */
package VideoHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class EpEditor {
    private EpEditor() {
    }

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        new Thread(() -> {
            try {
                File out = new File(output.outPath);
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                Files.copy(new File(video.getVideoPath()).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgress(1f);
                listener.onSuccess();
            } catch (IOException | RuntimeException e) {
                listener.onFailure();
            }
        }).start();
    }
}
