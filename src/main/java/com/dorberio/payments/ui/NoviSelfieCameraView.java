/*
 * Drives the front camera for selfie video. startPreview opens the camera if needed and starts it,
 * and startSurface points it at a holder. startRecording writes to a temp file while a main-thread
 * timer stops it after 20 seconds. stopRecording, whether called directly or on timeout, stops the
 * camera, renames the temp file to the .mp4 and only then tells the capture listener. startSurface
 * and startRecording use the camera without a null check, so startPreview must run first.
 */
package com.dorberio.payments.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanvedor.util.Log;

import java.io.File;
import java.io.IOException;

import X.AppGraph;
import X.SelfieFileManager;
import camera.FrontCamera;

/**
 * The front camera's preview; it records one selfie video at a time into a new file.
 */
public class NoviSelfieCameraView extends SurfaceView {
    private static final long MAX_RECORDING_MS = 20000;

    public interface CaptureListener {
        void onCaptured(File video);
    }

    public Handler handler = new Handler(Looper.getMainLooper());
    public Handler cameraHandler = new Handler(Looper.getMainLooper());
    public Runnable timeoutRunnable;
    /**
     * Run once recording has started, if it is set.
     */
    public Runnable recordingListener;
    public CaptureListener captureListener;
    public File videoFile;
    public File tempFile;
    public SurfaceHolder surfaceHolder;
    public FrontCamera camera;

    public NoviSelfieCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceHolder = getHolder();
    }

    public void startPreview() {
        if (this.camera == null) {
            this.camera = FrontCamera.open();
        }
        this.camera.startPreview();
    }

    public void startSurface(SurfaceHolder holder) {
        this.camera.setPreviewDisplay(holder);
    }

    /**
     * Records until stopRecording, or for at most 20 seconds; the video goes to the capture listener.
     */
    public void startRecording(CaptureListener listener) {
        SelfieFileManager files = (SelfieFileManager) AppGraph.get(getContext()).selfieFileManagerProvider.get();
        this.captureListener = listener;
        // The camera records into the .tmp file. The .mp4 file receives the video only through the
        // rename in stopRecording.
        this.tempFile = files.newFile(".tmp");
        this.videoFile = files.newFile(".mp4");
        this.camera.startRecording(this.tempFile);
        this.timeoutRunnable = this::stopRecording;
        // The 20000 ms timeout; a stopRecording call that comes earlier removes it.
        this.handler.postDelayed(this.timeoutRunnable, MAX_RECORDING_MS);
        if (this.recordingListener != null) {
            this.recordingListener.run();
        }
    }

    public void stopRecording() {
        // Returns without effect when nothing is recording, so a repeated call does nothing.
        if (this.camera == null || !this.camera.isRecording()) {
            return;
        }
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.timeoutRunnable = null;
        try {
            this.camera.stopRecording();
        } catch (IOException e) {
            Log.e("NoviSelfieCameraView/stopRecording", e);
        }
        // If the rename fails, the listener is not called and tempFile is kept.
        if (this.tempFile.renameTo(this.videoFile)) {
            this.tempFile = null;
            if (this.captureListener != null) {
                this.captureListener.onCaptured(this.videoFile);
            }
        }
    }

    public void stopCamera() {
        if (this.camera != null) {
            this.camera.release();
            // Clearing the field lets a later startPreview open a fresh camera.
            this.camera = null;
        }
    }
}
