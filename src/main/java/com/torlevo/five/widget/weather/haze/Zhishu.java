package com.torlevo.five.widget.weather.haze;

/**
 * A weather index (e.g. 紫外线指数) and its advice.
 */
public class Zhishu {
    private String name;
    private String detail;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
