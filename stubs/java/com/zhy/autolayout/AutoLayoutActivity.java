/*
 * Stand-in for the AutoLayout library's activity (com.zhy.autolayout), which no registry serves: an AppCompatActivity.
 * The library scales layouts from a design size; this build lays them out as written.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
