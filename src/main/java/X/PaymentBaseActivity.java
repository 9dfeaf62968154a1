package X;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the payments list screens: rows from a view model, each drawn by the screen's view holders; the rows'
 * events come back to handleEvent.
 */
public abstract class PaymentBaseActivity extends PaymentBaseComponent {
    public PaymentSettings settings;
    public EventLogger analyticsSession;
    private ModelStore modelStore;
    private final List<HubRow> rows = new ArrayList<>();
    private final RecyclerView.Adapter<ItemViewHolder> adapter = new RecyclerView.Adapter<ItemViewHolder>() {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PaymentBaseActivity.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(PaymentBaseActivity.this.rows.get(position), PaymentBaseActivity.this);
        }

        @Override
        public int getItemViewType(int position) {
            return PaymentBaseActivity.this.rows.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            return PaymentBaseActivity.this.rows.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novi_payment_list);
        RecyclerView list = (RecyclerView) findViewById(R.id.payment_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(this.adapter);
    }

    @Override
    public ModelStore getViewModelStore() {
        if (this.modelStore == null) {
            this.modelStore = new ModelStore();
        }
        return this.modelStore;
    }

    public void showRows(List<HubRow> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        this.adapter.notifyDataSetChanged();
    }

    public List<HubRow> getRows() {
        return this.rows;
    }

    /**
     * Header rows (type 0): the row's text.
     */
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflaterHelper.inflate(parent, parent, R.layout.novi_payment_list_header, false));
    }

    public void handleEvent(UiEvent event) {
    }

    /**
     * Money moves only with a connection; without one the user is told.
     */
    public boolean canProceed() {
        return !checkNetwork(R.string.novi_no_network);
    }

    public void refreshHub() {
        recreate();
    }

    public void showProgressDialog(int messageRes) {
        this.connectionState.showDialog(0, messageRes);
    }

    public void dismissProgressDialog() {
        this.connectionState.hideDialog();
    }
}
