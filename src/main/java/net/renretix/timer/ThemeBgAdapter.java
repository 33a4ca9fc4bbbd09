/*
 * Supplies a list of colour strings to a list view, and each row draws a two-colour shade. Each
 * item is parsed by ShadeColorParser into an int array, and its first two entries become the shade
 * colours. Rows are recycled through a ThemeBgHolder stored in the view tag.
 */
package net.renretix.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.renretix.timer.widget.CircleShadeBg;
import net.sand.timer.R;

/**
 * 列表Adapter
 */
public final class ThemeBgAdapter extends ArrayAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    public ThemeBgAdapter(Context context, List items) {
        super(context, R.id.item_themebg_shader, items);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        // Items must be Strings, or the cast fails.
        String colors = (String) getItem(index);
        int[] shadeColors = ShadeColorParser.parseColors(colors);

        // 如果view未被实例化过，缓存池中没有对象
        ThemeBgHolder holder;
        // A recycled row already carries the holder set in the else branch, so only the colours
        // need to be reset.
        if (view != null) {
            holder = (ThemeBgHolder) view.getTag();
        } else {
            holder = new ThemeBgHolder();
            view = inflater.inflate(R.layout.item_themebg, null);
            holder.shader = (CircleShadeBg) view.findViewById(R.id.item_themebg_shader);
            view.setTag(holder);
        }
        // 设置资源
        holder.shader.setShadeColors(shadeColors[0], shadeColors[1]);

        return view;
    }
}
