/*
 * Shows a three-day weather forecast for the city the device is in. initLocation picks a location
 * provider and, once location permission is granted, passes the last known fix and every later fix
 * to showLocation. showLocation reverse-geocodes the coordinates, cuts a city name out of the
 * returned address into the shared cityName field and then calls initData. initData queries a
 * weather service for that city and writes the replies into the TextViews that initView bound.
 * Location updates stop in onDestroy.
 */
package com.lansanix.yilvbao.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.AddresBean;
import com.lansanix.yilvbao.app.bean.WeatherBean;
import com.lansanix.yilvbao.app.net.BaseGetProtocol;
import com.lansanix.yilvbao.app.utils.MToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherActivity extends AppCompatActivity{
    /**
     * Views for weather entry 0. The tomorrow_ and after_ groups below mirror them for entries 1
     * and 2.
     */
    private TextView today_day,today_week,today_weather,today_hight,today_low,today_night,today_day_wind,today_night_wind;
    private TextView tomorrow_day,tomorrow_hight,tomorrow_low,tomorrow_night,tomorrow_day_wind,tomorrow_night_wind;
    private TextView after_day,after_hight,after_low,after_night,after_day_wind,after_night_wind;
    private TextView tomorrow_week,after_week;
    private TextView tomorrow_weather,after_weather;
    private TextView tv_weather;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Written only by showLocation's callbacks and read by initData and its reply handler. It is
     * set to null when a geocoding request fails.
     */
    private String cityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        // initView has to run before any network reply arrives, because the reply handlers write
        // straight into the TextView fields it fills.
        initView();
        //获取地址位置提供器
        initLocation();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Removes the same listener that was passed to requestLocationUpdates, so no fix
            // reaches showLocation after the activity is gone.
            locationManager.removeUpdates(locationListener);
        }
    }
    /*如果有可用的位置提供器且已授权，则获取地理位置信息（经纬度）并监听位置变化。*/
    private void initLocation(){
        //1.获取位置管理器
        locationManager= (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //2.获取位置提供器，GPS或是NetWork
        List<String> providers = locationManager.getProviders(true);
        // GPS wins when both providers are enabled. With neither, a toast is shown and no location
        // or weather work starts, so the screen stays empty.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        //3.获取上次的位置，一般第一次运行，此值为null
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                ==PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)
                        ==PackageManager.PERMISSION_GRANTED) {
            // This block runs only if fine or coarse permission is already granted. Without
            // either, no updates are requested and nothing tells the user why the forecast is
            // blank.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                // 显示当前设备的位置信息
                showLocation(location);
            }
            //4.监视地理位置变化
            locationManager.requestLocationUpdates(locationProvider, 3000, 1,
                    locationListener);
        }
    }
    /**
     * Field initializers run before onCreate, so this listener already exists when initLocation
     * registers it. Only onLocationChanged acts: each new fix starts the geocode and weather
     * requests again.
     */
    LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }
        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            //如果位置发生变化,重新显示
            showLocation(location);
        }
    };
    private void initView(){
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("天气预报");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherActivity.this.finish();
            }
        });
        tv_weather = (TextView) this.findViewById(R.id.tv_weather);
        today_day = (TextView) this.findViewById(R.id.today_day);
        today_week = (TextView) this.findViewById(R.id.today_week);
        today_hight = (TextView) this.findViewById(R.id.today_higt);
        today_low = (TextView) this.findViewById(R.id.today_low);
        today_weather = (TextView) this.findViewById(R.id.today_weather);
        today_night = (TextView) this.findViewById(R.id.today_night);
        today_day_wind = (TextView) this.findViewById(R.id.today_day_wind);
        today_night_wind = (TextView) this.findViewById(R.id.today_night_wind);

        tomorrow_day = (TextView) this.findViewById(R.id.tomorrow_day);
        tomorrow_week = (TextView) this.findViewById(R.id.tomorrow_week);
        tomorrow_hight = (TextView) this.findViewById(R.id.tomorrow_hight);
        tomorrow_low = (TextView) this.findViewById(R.id.tomorrow_low);
        tomorrow_weather = (TextView) this.findViewById(R.id.tomorrow_weather);
        tomorrow_night = (TextView) this.findViewById(R.id.tomorrow_night);
        tomorrow_day_wind = (TextView) this.findViewById(R.id.tomorrow_day_wind);
        tomorrow_night_wind = (TextView) this.findViewById(R.id.tomorrow_night_wind);

        after_day = (TextView) this.findViewById(R.id.after_day);
        after_week = (TextView) this.findViewById(R.id.after_week);
        after_hight = (TextView) this.findViewById(R.id.after_hight);
        after_low = (TextView) this.findViewById(R.id.after_low);
        after_weather = (TextView) this.findViewById(R.id.after_weather);
        after_night = (TextView) this.findViewById(R.id.after_night);
        after_day_wind = (TextView) this.findViewById(R.id.after_day_wind);
        after_night_wind = (TextView) this.findViewById(R.id.after_night_wind);
    }
    private void initData(){
        String url = "http://op.juhe.cn/onebox/weather/query";
        try{
            // The city is percent-encoded as UTF-8 before it goes into the query map. This is only
            // reached after showLocation has set cityName.
            String cityname = URLEncoder.encode(cityName, "UTF-8");
            Map<String,Object> params = new HashMap<>();
            params.put("cityname",cityname);
            params.put("key","YOUR_JUHE_KEY");
            new BaseGetProtocol().loadMoreData(url, params, new BaseGetProtocol.onNetCallback() {
                @Override
                public void onFailure(String erro) {
                    MToast.MToastShort(WeatherActivity.this,"获取天气信息失败");
                }

                @Override
                public void onSuccessed(String jsonGetFromService) {
                    Gson gson = new Gson();
                    WeatherBean bean = gson.fromJson(jsonGetFromService,WeatherBean.class);
                    // A reply that parses but has no result object gets the same toast as a
                    // network failure.
                    if(bean == null || bean.result == null){
                        MToast.MToastShort(WeatherActivity.this,"获取天气信息失败");
                        return;
                    }
                    // The heading joins the city with the publish time taken from the pm25 block.
                    tv_weather.setText(cityName+"最新天气预报"+"("+bean.result.data.pm25.dateTime+"发布)");
                    // Entries 0, 1 and 2 of weather fill today, tomorrow and the day after. In
                    // each info.day and info.night list, index 1 is shown as the weather text,
                    // index 2 as the temperature with ℃ added, and index 4 as the wind. The
                    // weather list needs at least three entries and each info list at least five,
                    // otherwise get throws IndexOutOfBoundsException.
                    today_day.setText(bean.result.data.weather.get(0).date);
                    today_week.setText("星期"+bean.result.data.weather.get(0).week);
                    today_hight.setText("高温"+bean.result.data.weather.get(0).info.day.get(2)+"℃");
                    today_low.setText("低温"+bean.result.data.weather.get(0).info.night.get(2)+"℃");
                    today_weather.setText(bean.result.data.weather.get(0).info.day.get(1));
                    today_night.setText(bean.result.data.weather.get(0).info.night.get(1));
                    today_day_wind.setText(bean.result.data.weather.get(0).info.day.get(4));
                    today_night_wind.setText(bean.result.data.weather.get(0).info.night.get(4));

                    // Entry 2 is written before entry 1. Each view is set exactly once, so the
                    // order does not change what is shown.
                    after_day.setText(bean.result.data.weather.get(2).date);
                    after_week.setText("星期"+bean.result.data.weather.get(2).week);
                    after_hight.setText("高温"+bean.result.data.weather.get(2).info.day.get(2)+"℃");
                    after_low.setText("低温"+bean.result.data.weather.get(2).info.night.get(2)+"℃");
                    after_weather.setText(bean.result.data.weather.get(2).info.day.get(1));
                    after_night.setText(bean.result.data.weather.get(2).info.night.get(1));
                    after_day_wind.setText(bean.result.data.weather.get(2).info.day.get(4));
                    after_night_wind.setText(bean.result.data.weather.get(2).info.night.get(4));

                    tomorrow_day.setText(bean.result.data.weather.get(1).date);
                    tomorrow_week.setText("星期"+bean.result.data.weather.get(1).week);
                    tomorrow_hight.setText("高温"+bean.result.data.weather.get(1).info.day.get(2)+"℃");
                    tomorrow_low.setText("低温"+bean.result.data.weather.get(1).info.night.get(2)+"℃");
                    tomorrow_weather.setText(bean.result.data.weather.get(1).info.day.get(1));
                    tomorrow_night.setText(bean.result.data.weather.get(1).info.night.get(1));
                    tomorrow_day_wind.setText(bean.result.data.weather.get(1).info.day.get(4));
                    tomorrow_night_wind.setText(bean.result.data.weather.get(1).info.night.get(4));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showLocation(Location location) {
        String url = "http://api.map.baidu.com/geocoder/v2/";
        Map<String,Object> params = new HashMap<>();
        params.put("ak","YOUR_BAIDU_AK");
        // Naming the callback renderReverse makes the reply come back wrapped as a function call,
        // which onSuccessed strips before parsing.
        params.put("callback","renderReverse");
        // Coordinates are sent as "latitude,longitude", in that order.
        params.put("location",location.getLatitude()+","+location.getLongitude());
        params.put("output","json");
        params.put("mcode","YOUR_BAIDU_MCODE");
        params.put("pois","1");
        try{
            new BaseGetProtocol().loadMoreData(url, params, new BaseGetProtocol.onNetCallback() {
                @Override
                public void onFailure(String erro) {
                    // A failed lookup drops the previous city and sends no weather request.
                    cityName = null;
                }

                @Override
                public void onSuccessed(String jsonstr) {
                    // Removes the callback prefix, then every ')' character, so that
                    // renderReverse&&renderReverse({...}) becomes {...} for Gson.
                    if(jsonstr.contains("renderReverse&&renderReverse(")){
                        jsonstr = jsonstr.replace("renderReverse&&renderReverse(","");
                    }
                    if(jsonstr.contains(")")){
                        jsonstr = jsonstr.replace(")","");
                    }
                    Gson gson = new Gson();
                    AddresBean bean = gson.fromJson(jsonstr,AddresBean.class);
                    // A missing result or formatted_address shows the weather failure toast, and
                    // no weather request is made.
                    if(bean == null || bean.result == null || bean.result.formatted_address == null){
                        MToast.MToastShort(WeatherActivity.this,"获取天气信息失败");
                        return;
                    }
                    String location = bean.result.formatted_address;
                    // An address without 市 leaves cityName unchanged and requests no weather.
                    if(location.contains("市")){
                        // The city is the text between 省 and 市. For an address shaped A省B市C this
                        // gives B. With no 省, indexOf returns -1, the start becomes 0, and A市C
                        // gives A.
                        cityName = location.substring(location.indexOf("省")+1,location.indexOf("市"));
                        initData();
                    }
                }
            });
        }catch(IOException e){
            e.printStackTrace();
        }
    }
}
