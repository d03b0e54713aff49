/*
 * Shows nearby schools in a RecyclerView as rows of name labels, and a tap on a row reports that
 * school's position, latitude, longitude and name to the Itemclicklistener given at construction.
 * The adapter keeps two lists. school_list holds the rows on screen, and original_school_list is
 * the full set that ItemFilter searches. A search runs performFiltering, a case-insensitive
 * substring match on the name. publishResults then swaps school_list for the matches and redraws,
 * so getItemCount and every bound row follow the latest filter result.
 */
package com.app.ride.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ride.R;
import com.app.ride.model.GetNearBySchool;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.MyViewHolder> {
    /**
     * Rows currently drawn; each published filter result replaces this reference.
     */
    List<GetNearBySchool.SchoolList> school_list = new ArrayList<>();
    /**
     * Full set that every filter pass searches, so a query can widen again after being narrowed.
     */
    List<GetNearBySchool.SchoolList> original_school_list = new ArrayList<>();
    Context context;
    /**
     * The same filter instance is handed out by every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();
    Itemclicklistener item;
    /**
     * Both lists start as the same object passed in; filtering builds new lists and leaves that
     * object unchanged.
     */
    public MapSearchAdapter(Context context, List<GetNearBySchool.SchoolList> school_list,Itemclicklistener item) {
        this.school_list = school_list;
        this.original_school_list = school_list;
        this.context = context;
        this.item = item;
    }

    @Override
    public MapSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.search.setText(school_list.get(position).getName());
        // The click reports the position captured when the row was bound, with values read from
        // school_list at click time; latitude and longitude go out as the model's String values.
        holder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.itemClick(position,school_list.get(position).getLatitude(),school_list.get(position).getLongitude(),school_list.get(position).getName());
            }
        });
        Log.e("NAME",""+school_list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return school_list.size();
    }

    public Filter getFilter() {
        return mFilter;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView search;
        ImageView img_search;
        public MyViewHolder(View view) {
            super(view);
            search = view.findViewById(R.id.txt_search);
            img_search = view.findViewById(R.id.img_serach);
        }
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased once and then compared with each trimmed, lowercased name,
            // so "pub" matches a name such as "X Public School".
            String filterString = constraint.toString().toLowerCase();
            // Rebuilds the source from the shown rows only when no source list exists at all.
            if (original_school_list == null) {
                original_school_list = new ArrayList<>(school_list);
            }
            FilterResults results = new FilterResults();
            final List<GetNearBySchool.SchoolList> list = original_school_list;
            int count = list.size();
            final ArrayList<GetNearBySchool.SchoolList> nlist = new ArrayList<>(count);
            String filterableString;

            // An empty query returns the whole source list, which brings back every row.
            if (constraint == null || constraint.length() == 0) {
                results.count = original_school_list.size();
                results.values = original_school_list;
            }else {
                // Matches keep source order; nlist is sized to the source count, which is the most
                // matches a pass can find.
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getName();
                    if (filterableString.toLowerCase().trim().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }
        //invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing the list before notifyDataSetChanged makes getItemCount and
            // onBindViewHolder read the new rows.
            school_list = (List<GetNearBySchool.SchoolList>) results.values;
            notifyDataSetChanged();
        }
    }
    /**
     * Callback the host supplies to receive a tapped school's index, coordinates and name.
     */
    public interface Itemclicklistener
    {
        public void itemClick(int id,String lat,String lng,String name);
    }
}
