/*
 * Empty AppCompatActivity subclass with no members of its own.
 */
package com.lansanex.manage.ui.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
