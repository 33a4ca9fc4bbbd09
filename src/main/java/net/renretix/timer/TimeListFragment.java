/*
 * Shows the saved timer durations in a list, with an add button, a settings button, tap to start
 * and long press to delete. onCreateView builds the views, an empty items list and the adapter
 * that shares it. The listeners hold this fragment and read items and adapter from it. Every
 * onResume reloads the data through ItemsLoaderTask, and its ItemsLoadCallback is given this
 * fragment so it can render what was loaded.
 */
package net.renretix.timer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.sand.timer.R;

/**
 * 时间列表
 */
public final class TimeListFragment extends Fragment {
    private RelativeLayout rootLayout;

    /**
     * This list is shared with the adapter, and the item click listener reads it by row position.
     * It must stay in step with what the list shows.
     */
    ArrayList items; // 列表项集合
    TimeItemAdapter adapter; // 列表ListView适配器

    // 列表项点击 进入固定倒计时状态
    private AdapterView.OnItemClickListener itemClickListener = new TimeListItemClickListener(this);

    // 列表项长按 删除列表项
    private AdapterView.OnItemLongClickListener itemLongClickListener = new TimeListItemLongClickListener(this);

    // 添加按钮点击
    private View.OnClickListener addClickListener = new AddButtonClickListener(this);

    // 设置按钮点击
    private View.OnClickListener settingClickListener = new SettingButtonClickListener(this);

    // 列表加载完毕后渲染
    private ItemsLoadListener itemsLoadListener = new ItemsLoadCallback(this);

    /**
     * 重新加载列表项数据
     */
    final void reloadItems() {
        // Each reload builds a fresh task that is wired to the same shared callback.
        ItemsLoaderTask task = new ItemsLoaderTask(this);
        task.setLoadListener(this.itemsLoadListener);
        task.load(0);
    }

    /**
     * 渲染视图
     */
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fg_timelist, null);
        // The items and the adapter are rebuilt with each new view. onResume runs after
        // onCreateView, so its reload fills the fresh list.
        items = new ArrayList();
        adapter = new TimeItemAdapter(getActivity(), items);

        // 获取视图
        ListView lv = (ListView) rootLayout.findViewById(R.id.fg_timelist_lv);

        // 关联数据
        lv.setAdapter(adapter);

        // 绑定事件
        LinearLayout addLayout = (LinearLayout) rootLayout.findViewById(R.id.fg_timelist_llbt_add);
        addLayout.setClickable(true);
        addLayout.setOnClickListener(this.addClickListener);
        ImageButton settingButton = (ImageButton) rootLayout.findViewById(R.id.fg_timelist_ibt_setting);
        settingButton.setOnClickListener(this.settingClickListener);

        lv.setOnItemClickListener(this.itemClickListener);
        lv.setOnItemLongClickListener(this.itemLongClickListener);

        return rootLayout;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.reloadItems();
    }

}
