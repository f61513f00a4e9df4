/*
 * Final step of the order ticket flow. It shows a titled toolbar, and whether the user taps
 * confirmBn or presses the hardware back key, gotoBack opens IndexActivity and finishes this
 * screen.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.frame.activity.AppActivity;

public class OrderTicketFinishActivity extends AppActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_ticket_finish);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.order_ticket_info);
    }

    @OnClick({R.id.confirmBn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirmBn:
                gotoBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoBack() {
        // Finishing right after starting IndexActivity takes this screen off the back stack.
        startActivity(new Intent(this, IndexActivity.class));
        this.finish();
    }
}
