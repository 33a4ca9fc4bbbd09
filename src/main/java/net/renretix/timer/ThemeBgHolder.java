/*
 * View holder that keeps a theme grid cell's gradient view for reuse.
 */
package net.renretix.timer;

import net.renretix.timer.widget.CircleShadeBg;

final class ThemeBgHolder {
    CircleShadeBg shader;
}
