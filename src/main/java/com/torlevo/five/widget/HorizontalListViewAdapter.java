/*
 * Feeds HorizontalListView. Positions below ups.size() give circular avatars 30dp square, and the
 * last position gives a text with upNum and the blessing label at the same height. Each avatar
 * shows the default head image and loads headPath with Glide only when the path is non-null and
 * non-empty. Every getView call builds a new view and ignores convertView.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlevo.five.R;
import com.torlevo.five.model.resp.Wishwall;

import java.util.List;

/**
 * The avatars of those who blessed a wish, then the number of blessings (upNum).
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final int upNum;
    private final List<Wishwall.Up> ups;

    public HorizontalListViewAdapter(Context context, int upNum, List<Wishwall.Up> ups) {
        this.mContext = context;
        this.upNum = upNum;
        this.ups = ups;
    }

    @Override
    public int getCount() {
        // The extra position is the count text. With 4 ups there are 5 positions and position 4 is
        // the text; an empty list shows only the text.
        return ups.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < ups.size() ? ups.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts 30dp to pixels. At density 2.0 this gives 60 px, which is used as the avatar
        // side and as the text height.
        int size = (int) (30 * mContext.getResources().getDisplayMetrics().density);
        if (position == ups.size()) {
            TextView count = new TextView(mContext);
            count.setGravity(Gravity.CENTER_VERTICAL);
            count.setTextColor(mContext.getResources().getColor(R.color.txthintcolor));
            count.setText(upNum + "人祝福");
            count.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            return count;
        }
        CircleImageView img = new CircleImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        // Integer division: with a 60 px side the gap to the next avatar is 10 px.
        lp.rightMargin = size / 6;
        img.setLayoutParams(lp);
        // The default image shows when there is no path, and until Glide delivers the loaded
        // picture.
        img.setImageResource(R.drawable.default_head_head);
        String headPath = ups.get(position).getHeadPath();
        if (headPath != null && !headPath.equals("")) {
            Glide.with(mContext).load(headPath).into(img);
        }
        return img;
    }
}
