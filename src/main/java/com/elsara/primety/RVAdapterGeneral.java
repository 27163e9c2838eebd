/*
 * Lists the event texts for one date as cards whose toolbar menu copies, shares or bookmarks an
 * entry. Each bind attaches a listener holding that row's text. Every action puts currentDate and
 * a space in front of that text, so the clipboard, the share intent and the stored bookmark all
 * carry the date. This adapter only reads the list and never changes it.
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

public class RVAdapterGeneral extends RecyclerView.Adapter<RVAdapterGeneral.EventViewHolder> {
    ArrayList<String> event;
    private Context mContext;
    /**
     * Joined to each row text with a single space; for example, date D and row T give "D T".
     */
    String currentDate = "";
    String eventType = "";


    RVAdapterGeneral(ArrayList<String> event, Context mContext, String currentDate,  String eventType) {
        this.mContext = mContext;
        this.event = event;
        this.currentDate = currentDate;
        this.eventType = eventType;


    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout, viewGroup, false);
        return new EventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EventViewHolder eventViewHolder, int i) {
        String shareEvent = event.get(i);
        // Replacing the listener on each bind keeps a recycled card tied to the text it now shows.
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
            // This menu supplies the ids action_copy, share_toolbar and bookmark handled below;
            // the bookmarks adapter inflates a separate menu with _b ids.
            toolbar.inflateMenu(R.menu.rv_toolbar_menu);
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
            switch (item.getItemId()) {
                case R.id.action_copy:
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("event", currentDate + " "+shareEvent);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Скопировано", Toast.LENGTH_LONG).show();
                    break;
                case R.id.share_toolbar:
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, currentDate + " "+shareEvent);
                    share.setType("text/plain");
                    // Launched from the adapter's context; ACTION_SEND with type text/plain lets
                    // the system offer apps that accept plain text.
                    mContext.startActivity(share);
                    break;
                case R.id.bookmark:
                    // Stores the same dated text that copy and share produce, tagged with
                    // eventType; the list and the view stay unchanged.
                    dbBookmarks.addEvent(new Event(eventType, currentDate + " "+shareEvent));

                    Toast.makeText(mContext, "Добавлено", Toast.LENGTH_SHORT).show();
                    break;

            }
            // Returning false marks the click as not consumed, even though the action has already
            // run.
            return false;
        }
    }
}
