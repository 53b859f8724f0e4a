/*
 * Lists the banks and card types that can be used, with per-payment and daily limits. The list is
 * cached under the "supportedBankList" tag. When the cache is absent, the view requests the list
 * from the server and fills the screen when a successful reply arrives; otherwise it shows the
 * cached list straight away. BankAdapter renders one row per CardBinInfo.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroSupportedBankView extends BaseView {
	ListView lv;
	private BankAdapter adapter;

	public MacroSupportedBankView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_supportedbank_view_layout);
	}

	private List<CardBinInfo> supportedList;

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		findViewById(R.id.back).setOnClickListener(this);
		lv = (ListView) findViewById(R.id.bankList);
		// Unchecked cast; the tag is expected to hold the list that handResponse stores there.
		supportedList = (List<CardBinInfo>) mYjApp.getTag("supportedBankList");
		if (supportedList == null) {
			send(SdkClient.requestBankInfo(null));
		} else {
			refresh();
		}

	}

	/**
	 * On the first call, creates the adapter from the current supportedList and binds it; later
	 * calls only ask the list to redraw.
	 */
	private void refresh() {
		if (adapter == null) {
			adapter = new BankAdapter(supportedList);
			lv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			onBackPressed();
		}
	}

	@Override
	public void handResponse(int statusCode, String service, JSONObject response,
			Throwable throwable) {
		if (statusCode == 200 && throwable == null) {
			if ("querySupportBank".equals(service)) {
				try {
					// The banks array is parsed before resultCode is checked, so a reply without
					// it throws and is passed to super as a failure.
					List<CardBinInfo> lst = new Gson().fromJson(response
							.getJSONArray("banks").toString(),
							new TypeToken<List<CardBinInfo>>() {
							}.getType());
					if ("SUCCESS".equals(response.getString("resultCode"))) {
						// Only a non-empty list replaces and caches the current one; an empty or
						// null list leaves the screen unchanged.
						if (lst != null && lst.size() > 0) {
							supportedList = lst;
							mYjApp.setTag("supportedBankList", supportedList);
							refresh();
						}
					}
				} catch (Exception e) {
					throwable = e;
				}
			}
		}
		// Called for every response, carrying any parse error as throwable.
		super.handResponse(statusCode, service, response, throwable);
	}

	class BankAdapter extends BaseAdapter {

		private List<CardBinInfo> lst;

		public BankAdapter(List<CardBinInfo> lst) {
			this.lst = lst;
		}

		@Override
		public int getCount() {
			return lst == null ? 0 : lst.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the CardBinInfo; code that needs the item must read
			// it from the list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// ResLoader may return a layout id or a ready View: an id is inflated and a View is
			// used as is. A new row is built on every call, and convertView is not reused.
			Object rs = ResLoader.getLayout(R.layout.sdk_supported_bank_item_layout);
			if (rs instanceof Integer) {
				LayoutInflater factory = LayoutInflater.from(mContext);
				view = factory.inflate((Integer) rs, null);
			} else {
				view = (View) rs;
			}
			TextView bankName = (TextView) view.findViewById(R.id.bankName);
			TextView cardType = (TextView) view.findViewById(R.id.cardType);
			TextView singleLimit = (TextView) view
					.findViewById(R.id.singleLimit);
			TextView dailyLimit = (TextView) view.findViewById(R.id.dailyLimit);

			CardBinInfo cbi = lst.get(position);
			bankName.setText(cbi.bankName);
			// SDKApplication.getCardType turns the card type code into display text.
			cardType.setText(SDKApplication.getCardType(cbi.cardType));
			singleLimit.setText(cbi.singleMaxAmount);
			dailyLimit.setText(cbi.dailyMaxAmount);

			return view;
		}

	}

}
