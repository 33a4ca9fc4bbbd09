/*
 * Screen for adding a saved timer. The add button's listener calls onAddTimeClick, which reads the
 * three fields and rejects bad input with a toast. Otherwise it inserts the row and finishes, so
 * the list shows it once the main screen comes back.
 */
package net.renretix.timer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import net.sand.timer.R;

/**
 * 添加时间
 */
public final class TimerAddTime extends Activity {
    EditText nameEdit;
    EditText minutesEdit;
    EditText secondsEdit;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_addtime);
        nameEdit = (EditText) findViewById(R.id.timer_addtime_et_name);
        minutesEdit = (EditText) findViewById(R.id.timer_addtime_et_minutes);
        secondsEdit = (EditText) findViewById(R.id.timer_addtime_et_seconds);
        findViewById(R.id.timer_addtime_bt_add).setOnClickListener(new AddTimeClickListener(this));
    }

    static void onAddTimeClick(TimerAddTime activity) {
        String name = activity.nameEdit.getText().toString().trim();
        // Minutes are folded into seconds: 3 and 30 give 3 * 60 + 30 = 210.
        int seconds = readNumber(activity.minutesEdit) * 60 + readNumber(activity.secondsEdit);
        // 名称为空或时间为0时不保存
        int tip = name.length() == 0 ? R.string.addtime_tip_noname : seconds == 0 ? R.string.addtime_tip_notime : 0;
        if (tip != 0) {
            Toast.makeText(activity, activity.getResources().getString(tip), Toast.LENGTH_SHORT).show();
            return;
        }
        new TimeDbHelper(activity).insert(name, seconds);
        activity.finish();
    }

    // 空白时视为0
    private static int readNumber(EditText edit) {
        String text = edit.getText().toString().trim();
        // Blank input counts as 0, so "" minutes with "0" seconds totals 0 and is refused above.
        return text.length() == 0 ? 0 : Integer.parseInt(text);
    }
}
