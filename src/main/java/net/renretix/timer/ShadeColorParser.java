/*
 * Splits a comma-separated pair of color strings and parses each trimmed half into an ARGB int.
 */
package net.renretix.timer;

import android.graphics.Color;

/**
 * 解析主题背景颜色对，如 "#FF8A65,#BF360C"
 */
final class ShadeColorParser {
    static int[] parseColors(String colors) {
        String[] parts = colors.split(",");
        return new int[] { Color.parseColor(parts[0].trim()), Color.parseColor(parts[1].trim()) };
    }
}
