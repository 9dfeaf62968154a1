package X;

/**
 * The selfie step-up session of the app: its uploads and its files, kept across the capture and review screens.
 */
public class SelfieSessionState {
    /**
     * Both fields are final, so every screen holding this state uses the same managers.
     */
    public final SelfieUploadManager uploadManager;
    public final SelfieFileManager fileManager;

    public SelfieSessionState(SelfieUploadManager uploadManager, SelfieFileManager fileManager) {
        this.uploadManager = uploadManager;
        this.fileManager = fileManager;
    }
}
