/*
 * Keeps a static map from emoji name to Emoji, filled from the qq_emoji_vals string array and
 * drawables named smiley_N, and looks up bracketed tokens in it.
 */
package com.torlevo.five.widget.emoji;

import android.content.res.Resources;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;

import java.util.HashMap;
import java.util.Map;

public class EmojiHelper {

    public static Map<String, Emoji> qq_emojis = new HashMap<>();

    public static Emoji getEmoji(String key) {
        // Drops the first and last characters, so "[abc]" looks up "abc"; a key shorter than two
        // characters makes substring throw.
        return qq_emojis.get(key.substring(1,key.length()-1));
    }

    /**
     * 初始化表情
     */
    public static void initEmojis() {
        if(qq_emojis == null || qq_emojis.size() <= 0){
            ZFiveApplication application = ZFiveApplication.getInstance();
            Resources resources = application.getResources();
            String[] emojis = resources.getStringArray(R.array.qq_emoji_vals);
            // Loads indices 1 to 121, so array entry 0 is skipped and the array needs at least 122
            // entries.
            for (int i = 1; i < 122; i++) {
                int resId = resources.getIdentifier("smiley_" + i, "drawable", application.getPackageName());
                Emoji emoji = new Emoji(resId, emojis[i], i);
                qq_emojis.put(emojis[i], emoji);
            }
        }
    }
}
