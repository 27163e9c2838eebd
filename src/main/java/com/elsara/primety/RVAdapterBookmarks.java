/*
 * Shows saved bookmark texts as cards in a RecyclerView, each with a toolbar menu that copies,
 * shares or deletes that text. Each bind attaches a fresh menu listener holding the row's string,
 * so every action works on the text the card shows. Deleting removes the entry from the database
 * and from the list, then redraws every row.
 */
package com.elsara.primety;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class RVAdapterBookmarks extends RecyclerView.Adapter<RVAdapterBookmarks.EventViewHolder> {
    /**
     * Stored by reference and not copied, so the removals made by delete also change the caller's
     * list, and getItemCount follows them.
     */
    ArrayList<String> event;
    private Context mContext;
    /**
     * Type tag put on every Event built for deletion, together with the row text.
     */
    String eventType = "";

    RVAdapterBookmarks(ArrayList<String> event, Context mContext, String eventType) {
        this.mContext = mContext;
        this.event = event;
        this.eventType = eventType;

    }



    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout, viewGroup, false);
        return new EventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EventViewHolder eventViewHolder, int i) {
        // Setting a new listener on each bind means a recycled card acts on its current text and
        // not on a text it showed at an earlier position.
        String shareEvent = event.get(i);
        MyOnClickListener myOnClickListener = new MyOnClickListener(mContext, shareEvent);
        eventViewHolder.event.setText(shareEvent);
        eventViewHolder.toolbar.setOnMenuItemClickListener(myOnClickListener);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return event.size();
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView year;
        TextView event;
        Toolbar toolbar;

        EventViewHolder(View itemView) {
            super(itemView);
            event = itemView.findViewById(R.id.event);
            toolbar = itemView.findViewById(R.id.toolbar_card);
            // The menu is inflated once per holder here, not on each bind, so recycling never adds
            // duplicate items.
            toolbar.inflateMenu(R.menu.rv_menu_bookmarks);
        }
    }

    private class MyOnClickListener implements Toolbar.OnMenuItemClickListener {
        private Context mContext;
        private String shareEvent;
        DatabaseHandler dbBookmarks;

        public MyOnClickListener(Context context, String shareEvent) {
            this.mContext = context;
            this.shareEvent = shareEvent;
            this.dbBookmarks = new DatabaseHandler(mContext);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every action runs in full before the method returns false, which reports the click
            // as not consumed.
            switch (item.getItemId()) {
                case R.id.action_copy_b:
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("event", shareEvent);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Скопировано", Toast.LENGTH_LONG).show();
                    break;
                case R.id.share_toolbar_b:
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, shareEvent);
                    share.setType("text/plain");
                    mContext.startActivity(share);
                    break;
                case R.id.bookmark_b:
                    // Deletion passes the bare text, as copy and share do.
                    dbBookmarks.deleteEvent(new Event(eventType, shareEvent));
                    // removeAll drops every entry equal to this text, so duplicates go together;
                    // for example, deleting a from [a, b, a] leaves [b].
                    event.removeAll(Collections.singletonList(shareEvent));
                    // A full refresh is needed because the count changes and positions after the
                    // removed rows shift.
                    notifyDataSetChanged();

                    Toast.makeText(mContext, "Удалено", Toast.LENGTH_SHORT).show();
                    break;

            }
            return false;
        }
    }
}
