package X;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The currencies' names and symbols, fetched from the backend and kept in a file.
 */
public class CurrencyMetadataStore implements RequestCallback {
    public final LocaleProvider localeProvider = new LocaleProvider();
    private final Context context;
    private final NoviRequestSender requestSender;
    private CurrencyMetadataCallback callback;

    public CurrencyMetadataStore(Context context, NoviRequestSender requestSender) {
        this.context = context;
        this.requestSender = requestSender;
    }

    public File getFile(String name) {
        return new File(this.context.getFilesDir(), name);
    }

    public boolean needsRefresh(File file) {
        return true;
    }

    public void fetch(CurrencyMetadataCallback callback, String etag, String region, CurrencyListQuery query) {
        this.callback = callback;
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-get-currency-metadata");
        request.attributes.add(ProtocolAttributeBuilder.create("list", query.list));
        request.attributes.add(ProtocolAttributeBuilder.create("language", query.language));
        this.requestSender.send(this, request, "get", 5);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (response.isSuccess()) {
            try (FileOutputStream out = new FileOutputStream(getFile("currency_metadata.json"))) {
                out.write(response.data.getAttributeValue("json").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                return;
            }
            this.callback.onStored();
        }
    }

    public static class LocaleProvider {
        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }
    }
}
