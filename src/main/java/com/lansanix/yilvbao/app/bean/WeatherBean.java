/*
 * Mirrors a nested weather response as a tree of inner classes with fields and no methods. reason,
 * result and error_code sit at the top, and result.data holds the realtime reading, life entries,
 * a list of daily Weathers and a PM25 block. Every nested class is non-static, so creating one
 * needs an enclosing WeatherBean instance.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.ArrayList;
import java.util.List;

public class WeatherBean {

    public String reason;
    public WeatherResult result;
    /**
     * error_code, week, dataUptime, isForeign and show_desc are ints, so they read 0 until
     * assigned, and an unset value cannot be told apart from a real 0.
     */
    public int error_code;

    public class WeatherResult {
        public WeatherData data;
    }

    public class WeatherData {
        public RealTime realtime;
        public Life life;
        public ArrayList<Weathers> weather;
        public String jingqu;
        public int isForeign;
        public PM25 pm25;
    }

    public class RealTime {

        public String city_code;
        public String city_name;
        public String date;
        public String time;
        public int week;
        public String moon;
        public int dataUptime;
        public Weather weather;
        public Wind wind;

    }

    /**
     * Weather and Wind keep their fields private with no accessors, so their values can only be
     * read or written through reflection.
     */
    public class Weather {
        private String temperature;
        private String humidity;
        private String info;
        private String img;
    }

    public class Wind {
        private String windspeed;
        private String direct;
        private String power;
        private String offset;
    }

    public class Life {
        public String date;
        public WeatherInfo info;
    }

    public class WeatherInfo {
        public List<String> day;
        public List<String> night;
    }

    public class Weathers {
        public String date;
        public Info info;
        public String nongli;
        public String week;
    }

    /**
     * Same shape as WeatherInfo, but declared with ArrayList rather than List.
     */
    public class Info {
        public ArrayList<String> day;
        public ArrayList<String> night;
    }

    public class PM25 {
        public String key;
        public int show_desc;
        public Pm pm25;
        public String cityName;
        public String dateTime;
    }

    public class Pm {
        public String curPm;
        public String pm25;
        public String pm10;
        public String level;
        public String quality;
        public String des;
    }
}
