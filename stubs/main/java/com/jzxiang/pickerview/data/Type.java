// Stand-in for jzxiang TimePickerDialog's Type: which wheels the picker shows (the app uses hour + minute).
package com.jzxiang.pickerview.data;

public enum Type {
    HOURS_MINS
}
