package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * The photo was uploaded: the screen gets its handle, to save as the identity document.
 */
public class DocumentUploadCallback implements RequestCallback {
    private final BloksCallback callback;

    public DocumentUploadCallback(BloksCallback callback, NoviPayBloksActivity activity) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        HashMap params = new HashMap();
        if (response.isSuccess()) {
            params.put("doc_handle", response.data.getAttributeValue("doc-handle"));
        }
        ParamReader.answer(this.callback, response, params);
    }
}
