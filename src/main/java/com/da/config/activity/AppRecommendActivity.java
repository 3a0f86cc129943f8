package com.da.config.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The house-ad screen; its close button finishes it (SidebarClickListener2's last kind).
 */
public class AppRecommendActivity extends AppCompatActivity {
}
