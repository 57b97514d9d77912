/*
 * Receives WeChat payment results for the app. On creation or on a new intent, the activity hands
 * the intent to the SDK API object, which calls back onResp. A pay response that succeeded, failed
 * in general or was cancelled by the user shows a short toast, broadcasts a matching action within
 * this app's package, and closes the activity. The API object is built once in onCreate from the
 * cart singleton's app id and reused by onNewIntent.
 */
package com.syrenex.huilife.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrenex.huilife.utils.GoodsCart;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, GoodsCart.getInstance().getWeixinAppId());
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this latest callback rather than the intent
		// that first started the activity.
		setIntent(intent);
        // Relies on api having been created in onCreate, which always runs before onNewIntent.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					Toast.makeText(this, "支付成功",Toast.LENGTH_SHORT).show();
					sendActionBroadcast("ACTION_WEIXIN_PAY_SUCCESS");
					finish();
					break;

				case BaseResp.ErrCode.ERR_COMM:
					Toast.makeText(this,"支付错误",Toast.LENGTH_SHORT).show();
					sendActionBroadcast("ACTION_WEIXIN_PAY_ERROR");
					finish();
					break;

				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this,"用户取消",Toast.LENGTH_SHORT).show();
					sendActionBroadcast("ACTION_WEIXIN_PAY_USER_CANCEL");
					finish();
					break;

				// Any other error code neither broadcasts nor finishes, so the activity stays
				// open.
				default:
					break;
			}
        }
	}

	private void sendActionBroadcast(String action){
		Intent intent = new Intent(action);
		// Setting the package limits delivery to receivers inside this app, so only its own
		// listeners learn the payment outcome.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}
