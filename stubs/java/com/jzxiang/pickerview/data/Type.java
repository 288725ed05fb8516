// Stands in for Type of the jzxiang TimePickerDialog (not served here): which fields the picker offers.
package com.jzxiang.pickerview.data;

public enum Type {
    MONTH_DAY_HOUR_MIN
}
