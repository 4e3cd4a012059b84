/*
 * Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch is not served): the app's activities
 * extend it as a plain AppCompatActivity.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
