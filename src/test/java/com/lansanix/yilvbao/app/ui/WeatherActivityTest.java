/*
 * Checks the weather screen reached from ConvenienceActivity. @BeforeClass writes a
 * reverse-geocoder reply and a three-day forecast under a temporary directory served by
 * YilvbaoServer, and routes BaseGetProtocol's requests there. The test then fakes a GPS fix and
 * taps the weather entry. It waits until the last forecast field is filled, then checks how the
 * place, the publish time and each day's fields are rendered.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.net.BaseGetProtocol;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The convenience centre's weather link: the place from the map service, then its forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @BeforeClass
    public static void serve() throws Exception {
        // The directory is created once for the class; the replies are laid out under paths named
        // after the request paths.
        Path data = Files.createTempDirectory("yilvbao-weather");
        // The reply is wrapped in a renderReverse callback, and the city in formatted_address is
        // what the title names.
        write(data.resolve("http/geocoder/v2"),
                "renderReverse&&renderReverse({\"status\":0,\"result\":{\"formatted_address\":\"浙江省杭州市西湖区\"}})");
        StringBuilder days = new StringBuilder();
        String[][] forecast = {{"2024-05-01", "三", "晴", "28", "18"}, {"2024-05-02", "四", "多云", "26", "17"},
                {"2024-05-03", "五", "小雨", "22", "15"}};
        // Each day becomes one JSON object, and a comma is added only once days is non-empty, so
        // there is no leading comma. The day array holds code, weather, high, wind direction and
        // wind force; the night array holds the same with the low.
        for (String[] d : forecast) {
            days.append(days.length() == 0 ? "" : ",").append("{\"date\":\"").append(d[0]).append("\",\"week\":\"")
                    .append(d[1]).append("\",\"info\":{\"day\":[\"0\",\"").append(d[2]).append("\",\"").append(d[3])
                    .append("\",\"东风\",\"微风\"],\"night\":[\"1\",\"多云\",\"").append(d[4]).append("\",\"北风\",\"3级\"]}}");
        }
        // pm25.dateTime is the publish time quoted in the title.
        write(data.resolve("http/onebox/weather/query"), "{\"reason\":\"ok\",\"error_code\":0,\"result\":{\"data\":{"
                + "\"pm25\":{\"dateTime\":\"2024-05-01 10:00\"},\"weather\":[" + days + "]}}}");
        YilvbaoServer.serve(data.toFile());
        // Copies the address YilvbaoServer recorded under its property into the property named by
        // BaseGetProtocol.SERVER, so the GET requests reach the same server.
        System.setProperty(BaseGetProtocol.SERVER, System.getProperty(YilvbaoServer.PROPERTY));
    }

    private static void write(Path file, String text) throws Exception {
        // Parent directories are created first because the reply paths are nested.
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void showsTheForecastOfTheCityWhereTheDeviceIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission, the enabled GPS provider and a last known fix are all set so a location
        // can be obtained without a device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ConvenienceActivity convenience = Robolectric.buildActivity(ConvenienceActivity.class).setup().get();
        convenience.findViewById(R.id.tianqichaxun).performClick();
        Activity weather = Screens.next(convenience, 3000);
        assertTrue(weather instanceof WeatherActivity);
        TextView after = (TextView) weather.findViewById(R.id.after_night_wind);
        // Polls up to 50 times at 100 ms, about 5 s, until the last field the test checks has
        // text.
        for (int i = 0; i < 50 && after.getText().length() == 0; i++) Screens.settle(100);

        // The week 三 is shown as 星期三, and the high and low get 高温/低温 and ℃. Tomorrow is the second
        // entry, and the after fields come from the third, whose night wind force is 3级.
        assertEquals("杭州最新天气预报(2024-05-01 10:00发布)", text(weather, R.id.tv_weather));
        assertEquals("星期三", text(weather, R.id.today_week));
        assertEquals("高温28℃", text(weather, R.id.today_higt));
        assertEquals("低温18℃", text(weather, R.id.today_low));
        assertEquals("多云", text(weather, R.id.tomorrow_weather));
        assertEquals("2024-05-03", text(weather, R.id.after_day));
        assertEquals("3级", text(weather, R.id.after_night_wind));
    }

}
