/*
 * Shows a single-row list, built from a list of maps through a SimpleAdapter, and opens
 * LicensingWebActivity when any row is tapped; the pref_about layout must suit a ListActivity.
 */
package ntcb.ime.slider.pref;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import ntcb.ime.slider.R;
import ntcb.ime.slider.util.DebugLog;

public class LicensingActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pref_about);
		
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The keys title and det must match the from-array given to the SimpleAdapter below;
			// det is empty, so the row shows only its title.
			map.put("title", "授權資訊");
			map.put("det", "");
			rows.add(map);

			// 使用SimpleAdapter來繫結資料
			ListAdapter adapter = new SimpleAdapter(this,
					rows, // 繫結資料
					R.layout.item, // 顯示在ListView中的每一行資料
					new String[] { "title", "det" }, // 將被繫結資料的名稱
					new int[] { R.id.title, R.id.det }); // 與每行資料中相對應的元件
			setListAdapter(adapter); // ListActivity使用setListAdapter()來繫結資料

		}
		
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		DebugLog.log("LicensingActivity web");
		// Position and id are ignored, so every row leads to the same licensing page.
		Intent licIntent = new Intent();
		licIntent.setClass(LicensingActivity.this, LicensingWebActivity.class);
		LicensingActivity.this.startActivity(licIntent);

	}
}
