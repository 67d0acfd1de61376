package com.symerio.speaker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.stv.sinangtv.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The countries and regions a phone number may belong to, with their dial codes, grouped under
 * sticky headers by the pinyin initial of their names. The list ships as the string-array
 * "countries". A tap on a row hands its code, digits only (e.g. "86"), to SmsItemLinstener.
 */
public class SmsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public interface SmsItemLinstener {
        void smsCode(String cd);
    }

    private final LayoutInflater inflater;
    /**
     * One entry per row: initial, name, code.
     */
    private final String[][] countries;
    private SmsItemLinstener smsItemLinstener;

    public SmsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        String[] items = context.getResources().getStringArray(R.array.countries);
        countries = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            // Each item must split into at least three parts: initial, name and code. A shorter
            // one throws when its row or header is drawn.
            countries[i] = items[i].split(",");
        }
    }

    /**
     * The listener is optional; while it is null, a tap does nothing.
     */
    public void setSmsItemLinstener(SmsItemLinstener smsItemLinstener) {
        this.smsItemLinstener = smsItemLinstener;
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public Object getItem(int position) {
        return countries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_country, parent, false);
        final String[] country = countries[position];
        ((TextView) view.findViewById(R.id.tv_country_name)).setText(country[1]);
        ((TextView) view.findViewById(R.id.tv_country_code)).setText("+" + country[2]);
        // Set on every bind, because a recycled row must report the country it now shows, not the
        // one it was made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after the rows are drawn still applies.
                if (smsItemLinstener != null) {
                    smsItemLinstener.smsCode(country[2]);
                }
            }
        });
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_country_header, parent, false));
        header.setText(countries[position][0]);
        return header;
    }

    /**
     * Rows with the same initial share one header.
     */
    @Override
    public long getHeaderId(int position) {
        // The id is the initial's first char, e.g. 'A' gives 65. Rows with one initial must be
        // adjacent in the array, or that initial gets a header for each run. An empty initial
        // throws.
        return countries[position][0].charAt(0);
    }
}
