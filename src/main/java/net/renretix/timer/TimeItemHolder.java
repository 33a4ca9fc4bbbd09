/*
 * View holder for one list row's name and formatted time text views.
 */
package net.renretix.timer;

import android.widget.TextView;

final class TimeItemHolder {
    TextView name;
    TextView time;
}
