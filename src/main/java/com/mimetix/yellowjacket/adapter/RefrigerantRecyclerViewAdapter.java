/*
 * Shows a list of refrigerants in a RecyclerView, drawing flammable ones in red with a flame icon
 * and giving each a filled or outlined favorite star. Tapping the star flips the refrigerant's
 * favorite flag and redraws the star at once. It then reports the change to an optional listener
 * and moves the row to the place RefrigerantComparator gives it. The list passed to the
 * constructor is held, not copied, so those moves reorder the caller's list as well.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.common.RefrigerantComparator;
import com.mimetix.yellowjacket.storage.model.Refrigerant;

import java.util.ArrayList;
import java.util.List;

public class RefrigerantRecyclerViewAdapter extends RecyclerView.Adapter<RefrigerantRecyclerViewAdapter.RefrigerantViewHolder> {

    private List<Refrigerant> mRefrigerants = new ArrayList<>();
    private RefrigerantComparator comparator = new RefrigerantComparator();
    private RefrigerantFavoriteListener refrigerantListener;
    private Context context;

    /**
     * Called after a tap has flipped a refrigerant's favorite flag and before its row is moved;
     * the argument already carries the new flag.
     */
    public interface RefrigerantFavoriteListener {
        void refrigerantUpdated(Refrigerant refrigerant);
    }

    public RefrigerantRecyclerViewAdapter(List<Refrigerant> refrigerants,
            RefrigerantFavoriteListener listener, Context context) {
        mRefrigerants = refrigerants;
        this.context = context;
        this.refrigerantListener = listener;
    }

    @Override public RefrigerantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refrigerant_list_item, parent, false);

        return new RefrigerantViewHolder(view);
    }

    @SuppressWarnings("deprecation")
    @Override public void onBindViewHolder(final RefrigerantViewHolder holder, int position) {
        final Refrigerant refrigerant = mRefrigerants.get(position);

        TextView refrigerantTextView = holder.refrigerantTextView;
        String name = refrigerant.getName();
        boolean flammable = refrigerant.isFlammable();

        if (flammable) {
            refrigerantTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(context, R.drawable.ic_flame), null);
            refrigerantTextView.setTextColor(Color.RED);
            refrigerantTextView.setText(name);
        } else {
            refrigerantTextView.setTextColor(Color.BLACK);
            refrigerantTextView.setText(name);
            refrigerantTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        ImageButton refrigerantFavoriteImageButton = holder.favoriteRefrigerantBtn;
        boolean isFavorite = refrigerant.isFavorite();
        if (isFavorite) {
            refrigerantFavoriteImageButton.setImageResource(R.drawable.ic_star_black_36dp);
        } else {
            refrigerantFavoriteImageButton.setImageResource(R.drawable.ic_star_border_black_36dp);
        }

        // The click handler reads the holder's current adapter position at tap time rather than
        // the bound position, since moveItemToFavorites may have shifted the row after it was
        // bound.
        refrigerantFavoriteImageButton.setOnClickListener(v -> {
            int clickedPosition = holder.getAdapterPosition();
            final Refrigerant clickedRefrigerant = mRefrigerants.get(clickedPosition);
            boolean favorite = clickedRefrigerant.isFavorite();

            // The star image is set on the tapped button directly, from the flag's old value, so
            // no rebind is needed to show the change.
            if (favorite) {
                ((ImageButton) v).setImageResource(R.drawable.ic_star_border_black_36dp);
            } else {
                ((ImageButton) v).setImageResource(R.drawable.ic_star_black_36dp);
            }

            clickedRefrigerant.setFavorite(!clickedRefrigerant.isFavorite());

            // The listener may be null; then nothing outside the adapter hears of the change.
            if (refrigerantListener != null) {
                refrigerantListener.refrigerantUpdated(clickedRefrigerant);
            }

            moveItemToFavorites(clickedPosition);
        });
    }

    @Override public int getItemCount() {
        return mRefrigerants.size();
    }

    /**
     * Returns null instead of throwing for an index outside 0 to size - 1, such as -1 or the
     * list's size.
     */
    public Refrigerant getItem(int index) {
        if (index >= 0 && index < mRefrigerants.size()) {
            return mRefrigerants.get(index);
        }
        return null;
    }

    /**
     * Removes the refrigerant and reinserts it before the first remaining item that
     * RefrigerantComparator orders after it, or at the end. Example: with [A, B, C, D], tapping C
     * at index 2 leaves [A, B, D]; if compare(C, B) is the first negative result, C goes to index
     * 1, giving [A, C, B, D] and notifyItemMoved(2, 1).
     */
    private void moveItemToFavorites(int itemToMoveIndex) {
        Refrigerant refrigerant = mRefrigerants.get(itemToMoveIndex);
        mRefrigerants.remove(refrigerant);

        // reinsert before the first refrigerant the comparator orders after it, else at the end
        int newIndex = mRefrigerants.size();
        for (int i = 0; i < mRefrigerants.size(); i++) {
            Refrigerant other = mRefrigerants.get(i);
            // Any negative compare result marks the insertion point.
            if (comparator.compare(refrigerant, other) < 0) {
                newIndex = i;
                break;
            }
        }

        mRefrigerants.add(newIndex, refrigerant);
        // When the item lands where it was, the list is unchanged and no move is announced.
        if (itemToMoveIndex == newIndex) {
            return;
        }
        notifyItemMoved(itemToMoveIndex, newIndex);
    }

    protected static class RefrigerantViewHolder extends RecyclerView.ViewHolder{

        @BindView (R.id.refrigerant_item_name)
        TextView refrigerantTextView;

        @BindView (R.id.refrigerant_item_favorite)
        ImageButton favoriteRefrigerantBtn;

        @BindString(R.string.flammable_label)
        String flammableLabel;

        public RefrigerantViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
