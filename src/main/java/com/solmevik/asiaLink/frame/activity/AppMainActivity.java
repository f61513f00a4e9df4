package com.solmevik.asiaLink.frame.activity;

/**
 * Base of the main tab screen (IndexActivity).
 */
public class AppMainActivity extends AppActivity {
}
