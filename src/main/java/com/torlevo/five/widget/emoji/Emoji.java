package com.torlevo.five.widget.emoji;

/**
 * One emoji: its drawable, its name (e.g. 微笑) and its place in the table, which orders the
 * emoji pages.
 */
public class Emoji implements Comparable<Emoji> {
    private final int resId;
    private final String value;
    private final int index;

    public Emoji(int resId, String value, int index) {
        this.resId = resId;
        this.value = value;
        this.index = index;
    }

    public int getResId() {
        return resId;
    }

    /**
     * The token written into the text, "[" + name + "]".
     */
    public CharSequence getValue2() {
        return "[" + value + "]";
    }

    @Override
    public int compareTo(Emoji other) {
        return index - other.index;
    }
}
