package com.torlevo.five.ui.moresoft;

import java.io.InputStream;
import java.util.List;

/** Reads and writes the list of "more software" entries. */
public interface MSoftParser {
    List<MSoft> parse(InputStream is) throws Exception;

    String serialize(List<MSoft> list) throws Exception;
}
