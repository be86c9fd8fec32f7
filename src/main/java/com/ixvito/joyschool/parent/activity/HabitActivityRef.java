package com.ixvito.joyschool.parent.activity;

/**
 * Only holds a reference to HabitActivity and adds no behavior.
 */
final class HabitActivityRef
{
    final HabitActivity activity;

    HabitActivityRef(HabitActivity habitactivity)
    {
        super();
        activity = habitactivity;
    }
}
