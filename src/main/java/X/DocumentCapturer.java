package X;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Uploads identity document photos to the backend's document service.
 */
public class DocumentCapturer {
    private final NoviRequestSender requestSender;

    public DocumentCapturer(NoviRequestSender requestSender) {
        this.requestSender = requestSender;
    }

    public void upload(RequestCallback callback, File file, String captureType, String side) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            callback.onResponse(new ProtocolResponse(new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("type", "error")},
                    new ProtocolNode[]{new ProtocolNode("error", new ProtocolAttribute[]{new ProtocolAttribute("code", "400"),
                            new ProtocolAttribute("text", "unreadable-file")}, null)})));
            return;
        }
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-upload-document");
        request.attributes.add(ProtocolAttributeBuilder.create("capture_type", captureType));
        request.attributes.add(ProtocolAttributeBuilder.create("file_name", file.getName()));
        request.addChild("document", ProtocolAttributeBuilder.createList("data", Base64.encodeToString(bytes, Base64.NO_WRAP)));
        this.requestSender.send(callback, request, "set", 5);
    }
}
