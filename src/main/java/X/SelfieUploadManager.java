/*
 * Reads the whole video into memory, sends it as base64 parts of CHUNK_BYTES each, then sends the
 * answer request with the total size. Each part is sent only from the previous part's success
 * callback, so parts go one at a time and in order. A failure stops the chain, and listeners learn
 * of progress and results through local broadcasts.
 */
package X;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads a selfie video in parts, then asks the server to verify it. It runs on after the review screen closes;
 * each step is broadcast as NoviReviewVideoSelfieActivity.selfie_service_events with the review's state code.
 */
public class SelfieUploadManager {
    public static final String EVENTS = "NoviReviewVideoSelfieActivity.selfie_service_events";
    static final int CHUNK_BYTES = 32 * 1024;
    private final Context context;
    private final NoviRequestSender sender;
    private final SelfieFileManager files;

    public SelfieUploadManager(Context context, NoviRequestSender sender, SelfieFileManager files) {
        this.context = context;
        this.sender = sender;
        this.files = files;
    }

    public void upload(String challengeId, File video) {
        byte[] data = new byte[(int) video.length()];
        try (FileInputStream in = new FileInputStream(video)) {
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
        } catch (IOException e) {
            // A read failure ends the upload with state 8, the same code a rejected part reports.
            broadcast(event(challengeId, 8));
            return;
        }
        sendPart(challengeId, video, data, 0);
    }

    private void sendPart(String challengeId, File video, byte[] data, int offset) {
        // Once all bytes are sent, state 4 is broadcast and the answer request goes out. An empty
        // file reaches this branch at once, with size 0.
        if (offset == data.length) {
            broadcast(event(challengeId, 4));
            ProtocolRequest answer = PaymentRequests.account("novi-answer-video-selfie-step-up-challenge",
                    "challenge_id", challengeId, "size", String.valueOf(data.length));
            this.sender.send(response -> {
                if (response.isSuccess()) {
                    // The local video is deleted only after the server accepts the answer; on
                    // failure it stays on disk.
                    this.files.delete(video);
                    broadcast(event(challengeId, 10).putExtra("status", response.data.getAttribute("status").value));
                } else {
                    broadcast(event(challengeId, 6).putExtra("error_code", response.error.code).putExtra("error_text", response.error.text));
                }
            }, answer, "set", 4);
            return;
        }
        // For example, 70000 bytes go as 32768 at offset 0, 32768 at offset 32768, then 4464 at
        // offset 65536. End then equals the length, and the answer follows.
        int end = Math.min(offset + CHUNK_BYTES, data.length);
        ProtocolRequest part = PaymentRequests.account("novi-upload-video-selfie", "challenge_id", challengeId,
                "offset", String.valueOf(offset), "data", Base64.encodeToString(data, offset, end - offset, Base64.NO_WRAP));
        this.sender.send(response -> {
            if (!response.isSuccess()) {
                broadcast(event(challengeId, 8));
                return;
            }
            // State 3 reports the bytes acknowledged so far, as a long.
            broadcast(event(challengeId, 3).putExtra("uploaded", (long) end));
            sendPart(challengeId, video, data, end);
        }, part, "set", 4);
    }

    private static Intent event(String challengeId, int state) {
        return new Intent(EVENTS).putExtra("challenge_id", challengeId).putExtra("state", state);
    }

    private void broadcast(Intent event) {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(event);
    }
}
