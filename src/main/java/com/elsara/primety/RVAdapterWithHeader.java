/*
 * Shows a date's event texts as cards, turning any entry that contains a fixed label into a header
 * row. getItemViewType picks the type by reading each row's text, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only item rows, attaching a listener that copies,
 * shares or bookmarks the text with currentDate in front. When eventType is "M", the card at
 * position 1 also shows an extra layout, which is hidden on all other cards.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RVAdapterWithHeader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<String> event;
    private Context mContext;
    String currentDate = "";
    String eventType = "";

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int HEADER = 1;

    RVAdapterWithHeader(ArrayList<String> event, Context mContext, String currentDate, String eventType) {
        this.mContext = mContext;
        this.event = event;
        this.currentDate = currentDate;
        this.eventType = eventType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Here i is the view type, not a position.
        if (i == ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout, viewGroup, false);
            return new EventViewHolder(v);
        } else if (i == HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_header, viewGroup, false);
            return new TextViewHolder(v);
        }

       // Reached only for a type other than ITEM or HEADER, which getItemViewType never returns.
       return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {


        // Only item rows receive text and a menu listener here; header rows are left as inflated.
        if (getItemViewType(i) == ITEM) {
            EventViewHolder eventViewHolder = (EventViewHolder)holder;
            String shareEvent = event.get(i);
            MyOnClickListener myOnClickListener = new MyOnClickListener(mContext, shareEvent);
            // Hidden before the check because holders are recycled, and a card that showed the
            // layout at position 1 would otherwise keep it at other positions.
            eventViewHolder.moonLayout.setVisibility(View.GONE);
            if (eventType.equals("M")) {
                // Positions include header rows; for example, in [header, x, y] the card for x is
                // at position 1 and shows the layout.
                if (i == 1) {

                    eventViewHolder.moonLayout.setVisibility(View.VISIBLE);

                }
            }
            eventViewHolder.event.setText(shareEvent);
            eventViewHolder.toolbar.setOnMenuItemClickListener(myOnClickListener);
        } else if (getItemViewType(i) == HEADER) {
            TextViewHolder textViewHolder = (TextViewHolder)holder;

        }


    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return event.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Chosen by content, so a header can sit at any position and several rows can be headers;
        // contains() makes any text that includes the label a header, not only an exact match.
        String astroEvent = event.get(position);
        String headerLabel = "Астрологические события:";

        if (astroEvent.contains(headerLabel)) {
            return HEADER;
        } else {
            return ITEM;
        }
    }

    /**
     * Common base so that both holder kinds fit the return type of onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EventViewHolder extends ViewHolder {
        Context mContext;
        TextView year;
        TextView event;
        Toolbar toolbar;
        RelativeLayout moonLayout;

        EventViewHolder(View itemView) {
            super(itemView);
            event = itemView.findViewById(R.id.event);
            toolbar = itemView.findViewById(R.id.toolbar_card);
            // Same menu as the general adapter, which supplies the ids handled in the listener
            // below.
            toolbar.inflateMenu(R.menu.rv_toolbar_menu);
            moonLayout = itemView.findViewById(R.id.moon_open_layout);

        }
    }

    class TextViewHolder extends ViewHolder {
        TextView headerView;

        TextViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.text_with_header);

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
                    // Dated text: date D and row T give "D T"; share and bookmark use the same
                    // form.
                    ClipData clip = ClipData.newPlainText("event", currentDate + " "+shareEvent);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Скопировано", Toast.LENGTH_LONG).show();
                    break;
                case R.id.share_toolbar:
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, currentDate + " "+shareEvent);
                    share.setType("text/plain");
                    mContext.startActivity(share);
                    break;
                case R.id.bookmark:
                    dbBookmarks.addEvent(new Event(eventType, currentDate + " "+shareEvent));

                    Toast.makeText(mContext, "Добавлено", Toast.LENGTH_SHORT).show();
                    break;

            }
            return false;
        }
    }

    }
