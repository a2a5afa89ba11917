/*
 * Shows a weather forecast list, one row per WeatherData item with day and night icons,
 * temperatures, weather text and wind. Row dates are calculated rather than read from the data:
 * the row at position p shows startDate plus p + 1 days as "MM月dd日", followed by the item's own
 * date text. Icons come from WeatherPictureUtil's day and night maps keyed by the item's picture
 * names, with the undefined drawable as fallback. Each row reuses a WeatherViewHolder kept in its
 * tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.WeatherData;
import com.na517.util.TimeUtil;
import com.na517.util.LogUtils;
import com.na517.util.WeatherPictureUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class WeatherAdapter extends BaseListAdapter<WeatherData> {

    /**
     * 白天的图标HashMap
     */
    private HashMap<String, Integer> dayIconMap = new HashMap<String, Integer>();
    /**
     * 夜晚的图标HashMap 
     */
    private HashMap<String, Integer> nightIconMap = new HashMap<String, Integer>();
    /**
     * 一天的时间毫秒
     */
    private long oneDayMillis = 1000L * 60 * 60 * 24;
    /**
     * 日期转换
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * 开始时间
     */
    private String startDate;
    /**
     * 上下文
     */
    private Context context;


    /**
     * 构造器
     * @param context
     * @param startDate 开始日期(yyyy-MM-dd)
     */
    public WeatherAdapter(Activity context, String startDate ) {
        super(context);
        this.context = context;
        this.startDate = startDate;
    }

    /**
     * 分割气温字符串
     *
     * @param temperature 气温, 白天与夜晚以~分隔
     */
    private String[] splitTemperature(String temperature) {
        return temperature.split("~");
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder = null;
        if (convertView == null) {
            holder = new WeatherViewHolder();
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.item_weather_three_day_list, null);
            // 设置holder
            holder.dayIconView = (ImageView) convertView.findViewById(R.id.iv_weather_day);
            holder.nightIconView = (ImageView) convertView.findViewById(R.id.iv_weather_night);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_weather_date);
            holder.dayTemperatureView = (TextView) convertView.findViewById(R.id.tv_weather_day_temperature);
            holder.dayWeatherView = (TextView) convertView.findViewById(R.id.tv_weather_day_weather);
            holder.dayWindView = (TextView) convertView.findViewById(R.id.tv_weather_day_wind);
            holder.nightTemperatureView = (TextView) convertView.findViewById(R.id.tv_weather_night_temperature);
            holder.nightWeatherView = (TextView) convertView.findViewById(R.id.tv_weather_night_weather);
            holder.nightWindView = (TextView) convertView.findViewById(R.id.tv_weather_night_wind);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }

        WeatherData weather = items.get(position);
        // Both maps are fetched again on every bind, replacing the empty maps the fields start
        // with.
        dayIconMap = WeatherPictureUtil.getDayPic();
        nightIconMap = WeatherPictureUtil.getNightPic();
        // 设置holder的值(天气图片)
        if (dayIconMap.containsKey(weather.dayPicture)) {
            holder.dayIconView.setImageResource(dayIconMap.get(weather.dayPicture));
        } else {
            holder.dayIconView.setImageResource(R.drawable.undefined);
        }
        if (nightIconMap.containsKey(weather.nightPicture)) {
            holder.nightIconView.setImageResource(nightIconMap.get(weather.nightPicture));
        } else {
            holder.nightIconView.setImageResource(R.drawable.undefined);
        }
        // 设置日期
        Date start = TimeUtil.ParseStringtoDate(startDate, "yyyy-MM-dd");
        // Row 0 shows the day after startDate and row 2 the third day after it; the int (position
        // + 1) is widened to long before multiplying.
        Date d2 = new Date(start.getTime() + (position + 1) * oneDayMillis);
        String d3 = dateFormat.format(d2);
        LogUtils.d("TL", "时间:"+d2.toString());
        holder.dateView.setText(d3 + " " + weather.date);
        // 设置气温
        String[] temperatures = splitTemperature(weather.temperature);
        // Given "25 ~ 18", the day view shows "25℃" and the night view shows just "18", without a
        // unit.
        holder.dayTemperatureView.setText(new StringBuffer().append(temperatures[0].trim()).append("℃").toString());
        holder.nightTemperatureView.setText(temperatures[1].trim());
        // 设置天气
        holder.dayWeatherView.setText(weather.weather);
        holder.nightWeatherView.setText(weather.weather);
        // 设置风速
        holder.dayWindView.setText(weather.wind);
        holder.nightWindView.setText(weather.wind);

        return convertView;
    }
}
