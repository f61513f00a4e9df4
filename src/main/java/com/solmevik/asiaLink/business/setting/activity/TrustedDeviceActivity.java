/*
 * Shows the account's trusted devices in a vertical list. onCreate wires the toolbar's back arrow
 * and the adapter, then calls refreshData, which posts getTrustedDevices with callback. Callback
 * shows a wait dialog while the call runs. It fills the adapter when ret is "1" and shows a toast
 * for a back-end refusal or a request failure. refreshData can be called again to reload the list.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.setting.adapter.TrustedDeviceAdapter;
import com.solmevik.asiaLink.business.setting.bean.TrustedDeviceBean;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.BaseVo;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.List;

/**
 * 信任设备: the devices the logged-in account trusts for login, as the back end lists them.
 */
public class TrustedDeviceActivity extends AppActivity {

    /**
     * Created in onCreate before the first request is sent, so callback always finds it set.
     */
    private TrustedDeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trusted_device);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbarTitle)).setText(R.string.set_trusted_devices);

        adapter = new TrustedDeviceAdapter(this);
        // a row tap has no action of its own; the adapter calls its listener on every tap
        adapter.setOnItemClickListener(new TrustedDeviceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    @Override
    public void refreshData() {
        // getTrustedDevices passes no VO class, so the reply reaches onSuccess(String) as the raw
        // body. The returned Call is kept in the inherited client field.
        client = AppHttpRequest.getTrustedDevices(callback, this);
    }

    protected OnResultListener callback = new OnResultListener<Object>() {
        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading);
        }

        @Override
        public void onSuccess(String response) {
            // A generic list type can't be given as a plain Class, hence the TypeToken and the
            // parse here rather than in AppHttpRequest.
            BaseVo<List<TrustedDeviceBean>> vo = new Gson().fromJson(response,
                    new TypeToken<BaseVo<List<TrustedDeviceBean>>>() { }.getType());
            if ("1".equals(vo.getRet())) {
                adapter.setmItems(vo.getData());
            } else {
                // Kind 0 with showDialog false shows the app's or the back end's text for the
                // error code as a toast.
                AppApiClientHelper.doErrorMess(TrustedDeviceActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), false);
            }
        }

        @Override
        public void onFailure(String failMsg) {
            AppApiClientHelper.doErrorMess(TrustedDeviceActivity.this, 1, "", failMsg, false);
        }

        @Override
        public void onFinish() {
            // The wait dialog is left alone once the screen is closing.
            if (!isFinishing()) {
                hideWaitDialog();
            }
        }
    };
}
