/*
 * An empty AppCompatActivity subclass that IngoMarketingActivity extends.
 */
package com.torlavel.ingo;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
