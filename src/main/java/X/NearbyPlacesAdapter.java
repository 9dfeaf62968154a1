package X;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores near the map's location where cash can be withdrawn.
 */
public class NearbyPlacesAdapter extends BaseAdapter {
    private final Context context;
    public final MethodData methodData;
    public final List<WithdrawLocation> places = new ArrayList<>();
    public WithdrawLocation selectedPlace;

    public NearbyPlacesAdapter(Context context, MethodData methodData, boolean compact) {
        this.context = context;
        this.methodData = methodData;
    }

    public void setPlaces(List<WithdrawLocation> places) {
        this.places.clear();
        this.places.addAll(places);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.places.size();
    }

    @Override
    public WithdrawLocation getItem(int position) {
        return this.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_2, parent, false);
        WithdrawLocation place = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(place.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(place.address);
        return row;
    }
}
