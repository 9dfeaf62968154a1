/*
 * Reads a whole photo file into memory, Base64-encodes it without line breaks and sends it as an
 * account upload request with its kind and metadata. A read failure is answered locally with a
 * built error response, so the callback gets the same shape as a server error and nothing is sent.
 */
package common;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import X.NoviRequestSender;
import X.PaymentRequests;
import X.ProtocolResponse;
import X.RequestCallback;
import X.ProtocolAttribute;
import X.ProtocolNode;

/**
 * Uploads a document photo; the callback gets the server's answer, with the photo's handle.
 */
public class KycImageUploader {
    private final NoviRequestSender sender;

    public KycImageUploader(NoviRequestSender sender) {
        this.sender = sender;
    }

    public void upload(RequestCallback callback, File image, String kind, String metadata) {
        byte[] data = new byte[(int) image.length()];
        try (FileInputStream in = new FileInputStream(image)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full.
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
        } catch (IOException e) {
            callback.onResponse(new ProtocolResponse(new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("type", "error")},
                    new ProtocolNode[]{new ProtocolNode("error", new ProtocolAttribute[]{new ProtocolAttribute("code", "400"),
                            new ProtocolAttribute("text", "unreadable-image")}, null)})));
            return;
        }
        this.sender.send(callback, PaymentRequests.account("novi-upload-kyc-image", "kind", kind, "metadata", metadata,
                "data", Base64.encodeToString(data, Base64.NO_WRAP)), "set", 4);
    }
}
