// Stand-in for the FAQ SDK's task library (xUtils FAQ edition): task priorities, most urgent first,
// so that ordinal order is run order.
package org.xutilsfaqedition.common.task;

public enum Priority {
    UI_TOP,
    UI_NORMAL,
    UI_LOW,
    DEFAULT,
    BG_TOP,
    BG_NORMAL,
    BG_LOW
}
