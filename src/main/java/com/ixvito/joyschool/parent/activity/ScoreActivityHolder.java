/*
 * Holds a reference to a ScoreActivity and has no methods.
 */
package com.ixvito.joyschool.parent.activity;

final class ScoreActivityHolder {
    final ScoreActivity activity;

    ScoreActivityHolder(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }
}
