package X;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorberio.R;
import com.dorberio.payments.ui.widget.PayToolbar;

/**
 * The address search field over the map.
 */
public class SearchBarController {
    private final View holder;
    public final EditText searchView;

    public SearchBarController(Activity activity, View holder, SearchListener listener, PayToolbar toolbar, LocaleFormatter localeFormatter) {
        this.holder = holder;
        this.searchView = (EditText) holder.findViewById(R.id.search_src_text);
        this.searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                listener.onQuery(v.getText().toString());
                return true;
            }
            return false;
        });
    }

    public boolean isSearchOpen() {
        return this.holder.getVisibility() == View.VISIBLE;
    }

    public void open() {
        this.holder.setVisibility(View.VISIBLE);
        this.searchView.requestFocus();
    }

    public void close(boolean clear) {
        if (clear) {
            this.searchView.setText("");
        }
        this.holder.setVisibility(View.GONE);
    }
}
