package com.torlevo.five.event;

import com.torlevo.five.model.resp.RespArea;

/** Posted after the user picked a city, either by name or as an area of the server's list. */
public class CityModifySucess {
    private String city;
    private RespArea.ZyArea area;

    public CityModifySucess(String city) { this.city = city; }

    public CityModifySucess(RespArea.ZyArea area) { this.area = area; }

    public String getCity() { return city; }

    public RespArea.ZyArea getArea() { return area; }
}
