/*
 * Binds TimeItem entries to list rows that show the item name and its duration as minutes and
 * seconds. getView recycles rows through a TimeItemHolder kept in the view tag, and formatTime
 * turns the stored seconds into that text.
 */
package net.renretix.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import net.sand.timer.R;

/**
 * 时间列表ListView适配器
 */
public final class TimeItemAdapter extends ArrayAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    public TimeItemAdapter(Context context, List items) {
        super(context, R.id.time_item_timelist_tv_name, items);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        TimeItem timeItem = (TimeItem) getItem(index);

        // 如果view未被实例化过，缓存池中没有对象
        TimeItemHolder holder;
        // A reused row already holds its holder tag, so only the two texts are reset below.
        if (view != null) {
            holder = (TimeItemHolder) view.getTag();
        } else {
            holder = new TimeItemHolder();
            view = inflater.inflate(R.layout.timer_item_timelist, null);
            holder.name = (TextView) view.findViewById(R.id.time_item_timelist_tv_name);
            holder.time = (TextView) view.findViewById(R.id.time_item_timelist_tv_time);
            view.setTag(holder);
        }

        // 关联数据
        holder.name.setText(timeItem.name);

        holder.time.setText(formatTime(timeItem.seconds));

        return view;
    }

    // 格式化为 分:秒
    static String formatTime(int seconds) {
        // For 125 seconds the remainder is 5 and minutes is (125-5)/60 = 2, which gives 02:05.
        // Minutes are not capped at 59, so 3725 gives 62:05.
        int remainSeconds = seconds % 60;
        int minutes = (seconds - remainSeconds) / 60;
        // The 00 pattern pads each part to at least two digits, so 7 becomes 07.
        DecimalFormat format = new DecimalFormat("00");
        return format.format(minutes) + ":" + format.format(remainSeconds);
    }
}
