/*
 * Plain holder for one saved timer row as read from the times table.
 */
package net.renretix.timer;

/**
 * 列表项：一个保存的时间
 */
final class TimeItem {
    int id; // 数据库行id
    String name;
    int seconds;
}
