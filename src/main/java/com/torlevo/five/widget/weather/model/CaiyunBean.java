/*
 * Read-only nested holders that mirror the JSON path result.hourly.temperature and
 * result.hourly.skycon. Every level implements Serializable, because serializing the outer bean
 * also serializes the objects it references. A level that did not would make Java serialization
 * throw NotSerializableException.
 */
package com.torlevo.five.widget.weather.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Caiyun weather answer as the home page reads it and hands it on to the weather page (an
 * extra, so Serializable): {"result":{"hourly":{"temperature":[{"value":21.5}],"skycon":[{"value":"CLEAR_DAY"}]}}}.
 */
public class CaiyunBean implements Serializable {
    private CaiyunResult result;

    public CaiyunResult getResult() {
        return result;
    }

    public static class CaiyunResult implements Serializable {
        private Hourly hourly;

        public Hourly getHourly() {
            return hourly;
        }

        public static class Hourly implements Serializable {
            private ArrayList<Temperature> temperature;
            private ArrayList<Skycon> skycon;

            /**
             * The stored list itself is returned, so changes a caller makes to it show in the
             * bean.
             */
            public ArrayList<Temperature> getTemperature() {
                return temperature;
            }

            public ArrayList<Skycon> getSkycon() {
                return skycon;
            }

            public static class Temperature implements Serializable {
                private double value;

                public double getValue() {
                    return value;
                }
            }

            public static class Skycon implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
