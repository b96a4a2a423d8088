/*
 * Backs one grid page of emojis with one extra cell. getCount is the emoji count plus one, and the
 * last position, for which getItem returns null, draws the platform delete icon and calls
 * onDelete. Every other position shows its emoji's drawable and calls onEmojiClick. Cells are
 * ImageViews that fill the column width and are ZFiveApplication.emojiSize high; they are reused
 * when the grid recycles them.
 */
package com.torlevo.five.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.widget.emoji.Emoji;

import java.util.List;

/**
 * One page of the emoji panel: a cell per emoji, then a delete cell.
 */
public class EmojiAdatper extends BaseAdapter {
    private final List<Emoji> emojis;
    private final OnClickEmojiListener listener;

    public interface OnClickEmojiListener {
        void onEmojiClick(Emoji emoji);

        void onDelete();
    }

    public EmojiAdatper(List<Emoji> emojis, OnClickEmojiListener listener) {
        this.emojis = emojis;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With three emojis, positions 0 to 2 are emojis and position 3 is the delete cell. An
        // empty list gives a page with only the delete cell.
        return emojis.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled views being ImageViews made by this method.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(parent.getContext());
            img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize));
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        final Emoji emoji = (Emoji) getItem(position);
        img.setImageResource(emoji == null ? android.R.drawable.ic_input_delete : emoji.getResId());
        // The listener is set again on every bind, because a recycled view still holds the
        // listener of the emoji it showed before.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emoji == null) {
                    listener.onDelete();
                } else {
                    listener.onEmojiClick(emoji);
                }
            }
        });
        return img;
    }
}
