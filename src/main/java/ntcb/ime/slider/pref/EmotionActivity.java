/*
 * Lets the user edit fourteen numbered emoticon entries, each a short label plus a text, stored in
 * a SQLite database that is copied from a raw resource on first use. loadEmotions reads every row
 * into two places: the list model `items`, shown through a SimpleAdapter, and the public static
 * emotionName/emotionText slots. Tapping or long-pressing a row opens a shared edit dialog. Its
 * confirm button checks the label's length and its uniqueness against the static names, then
 * updateEmotion writes the list item, the database row and the static slot, in that order. The
 * dialog's views live in fields that onCreateDialog sets, so showDialog must run before they are
 * touched.
 */
package ntcb.ime.slider.pref;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import ntcb.ime.slider.util.DebugLog;
import ntcb.ime.slider.util.DeviceCheck;
import ntcb.ime.slider.R;

public class EmotionActivity extends Activity {
	private static final String NAME = "name";
	private static final String EMO = "emo";
	private static final String TABLE_NAME = "emotion";
	
	/**
	 * List model behind the adapter; each map holds display strings under NAME and EMO with a
	 * fixed prefix in front, which the click listeners strip again by character count. It stays
	 * null until loadEmotions runs.
	 */
	private ArrayList<HashMap<String, Object>> items = null;
	/**
	 * Static, so it outlives one activity instance; it becomes true only after loadEmotions has
	 * read the table and attached its adapter.
	 */
	public static boolean loaded = false;
	
	/**
	 * Set to true by openDatabase when external storage is available and writable, and never set
	 * back to false here, so once set the external location is used for the rest of the process.
	 */
	public static boolean useExternalStorage = false;

	private ListView listView;

	private SimpleAdapter adapter;

	/**
	 * One name slot and one text slot per database row number 1 to 14; the name slots hold labels
	 * cut to at most three characters by saveEmotion.
	 */
	public static String emotionName1,
		emotionName2,emotionName3,emotionName4,emotionName5,emotionName6,emotionName7,emotionName8,emotionName9,emotionName10,
		emotionName11,emotionName12,emotionName13,emotionName14;
	public static String emotionText1,
		emotionText2,emotionText3,emotionText4,emotionText5,emotionText6,emotionText7,emotionText8,emotionText9,emotionText10,
		emotionText11,emotionText12,emotionText13,emotionText14;

	/**
	 * Copies one entry into the static slot chosen by NO, a one-based row number given as a
	 * string; Integer.parseInt throws on non-numeric text, and NamesetLabel must be non-null. A
	 * label longer than three characters is cut to its first three and trimmed, so "ab cd" becomes
	 * "ab". A number outside 1 to 14 shows a failure toast and stores nothing.
	 */
	private void saveEmotion(String NO,String NamesetLabel,String EmoValue){
		if (NamesetLabel.length()>3){
			NamesetLabel = NamesetLabel.subSequence(0, 3).toString().trim();
		}
		if (Integer.parseInt(NO)==1){
			emotionName1 = NamesetLabel;
			emotionText1 = EmoValue;
		} else if (Integer.parseInt(NO)==2){
			emotionName2 = NamesetLabel;
			emotionText2 = EmoValue;
		} else if (Integer.parseInt(NO)==3){
			emotionName3 = NamesetLabel;
			emotionText3 = EmoValue;
		} else if (Integer.parseInt(NO)==4){
			emotionName4 = NamesetLabel;
			emotionText4 = EmoValue;
		} else if (Integer.parseInt(NO)==5){
			emotionName5 = NamesetLabel;
			emotionText5 = EmoValue;
		} else if (Integer.parseInt(NO)==6){
			emotionName6 = NamesetLabel;
			emotionText6 = EmoValue;
		} else if (Integer.parseInt(NO)==7){
			emotionName7 = NamesetLabel;
			emotionText7 = EmoValue;
		} else if (Integer.parseInt(NO)==8){
			emotionName8 = NamesetLabel;
			emotionText8 = EmoValue;
		} else if (Integer.parseInt(NO)==9){
			emotionName9 = NamesetLabel;
			emotionText9 = EmoValue;
		} else if (Integer.parseInt(NO)==10){
			emotionName10 = NamesetLabel;
			emotionText10 = EmoValue;
		} else if (Integer.parseInt(NO)==11){
			emotionName11 = NamesetLabel;
			emotionText11 = EmoValue;
		} else if (Integer.parseInt(NO)==12){
			emotionName12 = NamesetLabel;
			emotionText12 = EmoValue;
		} else if (Integer.parseInt(NO)==13){
			emotionName13 = NamesetLabel;
			emotionText13 = EmoValue;
		} else if (Integer.parseInt(NO)==14){
			emotionName14 = NamesetLabel;
			emotionText14 = EmoValue;
		} else{
			Toast.makeText(this, "存入失敗", Toast.LENGTH_SHORT).show();
		}
		DebugLog.log("S=>"+NO+" <=> "+NamesetLabel+" <=> "+EmoValue+"");
	}
	/**
	 * i is the zero-based list position. The database key column "no" is one-based, so list item 0
	 * updates row no=1. Returns false when the database can't be opened.
	 */
	private boolean updateEmotionRow(int i, String NamesetLabel, String EmoValue)
	{
		SQLiteDatabase db = openDatabase();
		if (db == null)
			return false;
		String[] whereArgs = new String[]{String.valueOf((i+1))};
        DebugLog.log("id:" + i);
		ContentValues args = new ContentValues();
		args.put(NAME, NamesetLabel);
		args.put(EMO, EmoValue);
		// Rows are matched on the one-based "no" column, so whereArgs holds i+1.
		db.update(TABLE_NAME, args, "no=?", whereArgs);

		// This query only writes every row to the debug log after the update; nothing from it is
		// returned.
		String sql = "SELECT No, Name, emo FROM emotion";
		Cursor cursor = db.rawQuery(sql, null);
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int no = cursor.getInt(0);
			String name = cursor.getString(1);
			String emo = cursor.getString(2);
			DebugLog.log("NO:"+no);
			DebugLog.log("Name:"+name);
			DebugLog.log("Emo:"+emo);
			cursor.moveToNext();
		}
        cursor.close();
		db.close();
		return true;
	}

	private void refreshList()
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns an open read-write handle, or null when any step throws; the caller owns the handle
	 * and must close it. The file lives in an app-specific "MrSliders" folder under external
	 * Downloads when external storage is usable, otherwise under a path built from the internal
	 * files directory and the package name.
	 */
	private SQLiteDatabase openDatabase()
	{
		SQLiteDatabase db = null;

		if (DeviceCheck.isExternalStorageAvailable() && DeviceCheck.isExternalStorageWritable()) {
			useExternalStorage = true;
		}
		
		try {
			File dbDir;
			if (useExternalStorage) {
				dbDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MrSliders");
			}else{
				dbDir = new File(getFilesDir().getPath() + getPackageName() + "/databases/databases");
			}
			// mkdirs also returns false when the directory already exists, so this message is
			// expected on every call after the first, and opening continues either way.
			if (!dbDir.mkdirs()) {
				DebugLog.log("Directory not created");
			}
			String dbFile = dbDir + "/" + "emotion.sqlite";
			
			// copy the bundled database on first use; a copy that fails is deleted
			if (!(new File(dbFile)).exists()){
				DebugLog.log("Creating EmotionActivity DB " + dbFile);
				try (InputStream is = this.getResources().openRawResource(R.raw.emotion);
						FileOutputStream fos = new FileOutputStream(dbFile)) {
					byte[] buffer = new byte[8192];
					int count = 0;
					
					// read returns -1 at end of stream, so the loop stops on that value as well as
					// on 0.
					while ((count = is.read(buffer)) > 0) {
			            fos.write(buffer, 0, count);
			        }
				} catch (java.io.IOException e) {
					// Deleting the partial file makes the next call retry the copy instead of
					// opening a truncated database; the rethrown exception reaches the outer
					// catch, so null is returned.
					new File(dbFile).delete();
					throw e;
				}

			}
			
			db = SQLiteDatabase.openDatabase(dbFile, 
					null, SQLiteDatabase.OPEN_READWRITE); 
			
			
		} catch (Exception e){
			Log.i("DB", "DB_DIR_Exception: " + e.getMessage());
		}
		
		return db;
	}
	
	protected void showDuplicateNameError()
	{
		Toast.makeText(this, "更新失敗：標籤名稱重複", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes the zero-based list position i. The list item is replaced and the adapter notified
	 * before the database is written. If the database cannot be opened, the list therefore shows
	 * the new values while the row and the static slot keep the old ones.
	 */
	public void updateEmotion(int i, String NamesetLabel, String EmoValue)
	{
		String id = String.valueOf(i);
		if (id == null || id.equals(""))
		{
			Toast.makeText(getApplicationContext(), "欲修改的索引錯誤",
				Toast.LENGTH_SHORT).show();
		}
		else
		{
			// An index at or past the end of the list only shows a toast and changes nothing.
			if (Integer.valueOf(id) >= items.size())
				Toast.makeText(getApplicationContext(), "没有找到修改的數據索引",
					Toast.LENGTH_SHORT).show();
			else
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				int id_number = Integer.parseInt(id);
				DebugLog.log("Update-" + id);
				DebugLog.log("Update-" + NamesetLabel);
				DebugLog.log("Update-" + EmoValue);
				// These prefixes must match the ones loadEmotions writes, because the listeners
				// strip them by fixed lengths.
				item.put(NAME, "標籤名稱　　" + NamesetLabel);
				item.put(EMO, "內容　　" + EmoValue);
				items.set(Integer.valueOf(id), item);
				adapter.notifyDataSetChanged();
				
				// Converts to one-based so saveEmotion targets the same slot as database row
				// no=i+1; for example, position 0 becomes "1" and fills emotionName1.
				id = String.valueOf(id_number + 1);
				DebugLog.log("Update-" + id);
				DebugLog.log("Update-" + id_number);
				if (!updateEmotionRow(id_number, NamesetLabel, EmoValue)) {
					Toast.makeText(this, "更新失敗", Toast.LENGTH_SHORT).show();
					return;
				}
				saveEmotion(id, NamesetLabel, EmoValue);
				
				Toast.makeText(this, "成功更新", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void showNameTooLongError()
	{
		Toast.makeText(this, "更新失敗：標籤名稱過長", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Rebuilds items from every row and fills the static slots. Columns are read by position: 0 is
	 * the row number, 1 the label and 2 the text, so the table's column order must stay that way.
	 * If the database cannot be opened, it returns with items empty, no adapter attached and
	 * loaded unchanged.
	 */
	public void loadEmotions(){
		DebugLog.trace();
		items = new ArrayList<HashMap<String, Object>>();

		
		SQLiteDatabase db = openDatabase();
		if (db == null)
			return;
		
		String sql = "SELECT * FROM emotion";
		Cursor result = db.rawQuery(sql, null);
		
		int count = result.getCount();
		DebugLog.log("Cursor:" + result);
		result.moveToFirst();
		// The loop runs getCount times, so an empty table never reads from the cursor even though
		// moveToFirst fails.
		for (int i = 0; i < count; i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			
			int no = result.getInt(0);
			String name = result.getString(1);
			String emo = result.getString(2);
			
			String id = String.valueOf(no);
			
			// The label prefix is six characters, four CJK characters plus two full-width spaces,
			// and the content prefix is four; the listeners' subSequence(6, …) and subSequence(4,
			// …) rely on these lengths.
			item.put(NAME, "標籤名稱　　" + name);
			item.put(EMO, "內容　　" + emo);
			items.add(item);
	
			// The slot is chosen by the row's own number, not by the loop index, so row order in
			// the table does not matter for the static slots.
			saveEmotion(id, name, emo);
			
			result.moveToNext();
			
		}
		result.close();
	
		db.close();
	
		// 每个Item所显示的数据信息
		String[] from = new String[] { NAME, EMO };
		// onCreate replaces this adapter with one bound to the activity context, and the field
		// ends up pointing at that one.
		adapter = new SimpleAdapter(getApplicationContext(), items,
				R.layout.pref_emotion_list, from, new int[] { R.id.oTextView01,
						R.id.oTextView02 });
		
		listView.setAdapter(adapter);	
		loaded = true;
	
	}
	
	
	TextView countLabel;
	EditText editName;
	EditText editContent;
	String titleText;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pref_emotion);

		listView = findViewById(R.id.ListView01);
		DebugLog.log("BBBBBBBBBBBBBBBBBBBBBBBB");
		// items is an instance field, so every new activity instance has it null and reloads, even
		// when the static loaded flag is already true.
		if (loaded== false || items == null){
			DebugLog.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
			loadEmotions();
		}

		
		listView = findViewById(R.id.ListView01);
		// 每个Item所显示的数据信息
		String[] from = new String[] { NAME, EMO };
		// This becomes the adapter that refreshList and updateEmotion notify. If loadEmotions
		// returned early, items is an empty list and the screen shows no rows.
		adapter = new SimpleAdapter(this, items,
				R.layout.pref_emotion_list, from, new int[] { R.id.oTextView01,
						R.id.oTextView02 });
		// 列表反应点击事件
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener());

		listView.setOnItemLongClickListener(new ItemLongClickListener());

		listView.setAdapter(adapter);
	}

	/**
	 * showDialog creates a managed dialog once per id and reuses it, so editName, editContent and
	 * countLabel keep pointing at the views of that first dialog.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected Dialog onCreateDialog(int id) {
		View view = LayoutInflater.from(this).inflate(R.layout.pref_emotion_edit, null);
		
        editName = view.findViewById(R.id.mEditText01);
        editContent = view.findViewById(R.id.mEditText02);
        countLabel = view.findViewById(R.id.mTextView01);
		
		return new AlertDialog.Builder(this)
				.setTitle("編輯")
				.setView(view)
				.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						/* User clicked Cancel */
					}
				}).setPositiveButton("確定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked OK so do some stuff */
						

	                    String saveEmotionName = editName.getText().toString();
	                    String saveEmotionContent = editContent.getText().toString();
	                    // label reads "第 N 個"; take the number between the first and last character
	                    String number =countLabel.getText().subSequence(1, countLabel.length()-1).toString().trim();
	                    
	                    // Turns the label back into a zero-based index: "第 3 個" gives "3" after
	                    // trimming, so number2 is 2.
	                    int number2 = Integer.parseInt(number)-1;
	                    
	                    DebugLog.log("name "+saveEmotionName);
		        		DebugLog.log("===========");
		        		DebugLog.log("nemo01 "+emotionName1);
		        		DebugLog.log("nemo02 "+emotionName2);
		        		DebugLog.log("nemo03 "+emotionName3);
		        		DebugLog.log("nemo04 "+emotionName4);
		        		DebugLog.log("nemo05 "+emotionName5);
		        		DebugLog.log("nemo06 "+emotionName6);
		        		DebugLog.log("nemo07 "+emotionName7);
		        		DebugLog.log("nemo08 "+emotionName8);
		        		DebugLog.log("nemo09 "+emotionName9);
		        		DebugLog.log("nemo10 "+emotionName10);
		        		DebugLog.log("nemo11 "+emotionName11);
		        		DebugLog.log("nemo12 "+emotionName12);
		        		DebugLog.log("nemo13 "+emotionName13);
		        		DebugLog.log("nemo14 "+emotionName14);
		        		
	                    // Labels of four or more characters are refused here, so saved labels have
	                    // at most three characters, the same limit saveEmotion enforces by
	                    // truncation.
	                    if(saveEmotionName.length() >= 4){
							showNameTooLongError();
						} else
							if (number2 == 0 && saveEmotionName.equals(emotionName1)){
								DebugLog.log("01");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if(number2 == 1 && saveEmotionName.equals(emotionName2)) {
								DebugLog.log("02");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 2 && saveEmotionName.equals(emotionName3)) {
								DebugLog.log("03");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 3 && saveEmotionName.equals(emotionName4)) {
								DebugLog.log("04");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 4 && saveEmotionName.equals(emotionName5)) {
								DebugLog.log("05");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 5 && saveEmotionName.equals(emotionName6)) {
								DebugLog.log("06");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 6 && saveEmotionName.equals(emotionName7)) {
								DebugLog.log("07");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 7 && saveEmotionName.equals(emotionName8)) {
								DebugLog.log("08");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 8 && saveEmotionName.equals(emotionName9)) {
								DebugLog.log("09");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 9 && saveEmotionName.equals(emotionName10)) {
								DebugLog.log("10");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 10 && saveEmotionName.equals(emotionName11)) {
								DebugLog.log("11");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 11 && saveEmotionName.equals(emotionName12)) {
								DebugLog.log("12");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 12 && saveEmotionName.equals(emotionName13)) {
								DebugLog.log("13");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}else if (number2 == 13 && saveEmotionName.equals(emotionName14)) {
								DebugLog.log("14");
								updateEmotion(number2, saveEmotionName, saveEmotionContent);
								refreshList();
							}														
							
							
							else if (number2 !=0 && saveEmotionName.equals(emotionName1)){
								DebugLog.log("01");
								showDuplicateNameError();
							}else if(number2 !=1 && saveEmotionName.equals(emotionName2)) {
								DebugLog.log("02");
								showDuplicateNameError();
						}else if (number2 !=2 && saveEmotionName.equals(emotionName3)) {
							DebugLog.log("03");
							showDuplicateNameError();
						}else if (number2 !=3 && saveEmotionName.equals(emotionName4)) {
							DebugLog.log("04");
							showDuplicateNameError();
						}else if (number2 !=4 && saveEmotionName.equals(emotionName5)) {
							DebugLog.log("05");
							showDuplicateNameError();
						}else if (number2 !=5 && saveEmotionName.equals(emotionName6)) {
							DebugLog.log("06");
							showDuplicateNameError();
						}else if (number2 !=6 && saveEmotionName.equals(emotionName7)) {
							DebugLog.log("07");
							showDuplicateNameError();
						}else if (number2 !=7 && saveEmotionName.equals(emotionName8)) {
							DebugLog.log("08");
							showDuplicateNameError();
						}else if (number2 !=8 && saveEmotionName.equals(emotionName9)) {
							DebugLog.log("09");
							showDuplicateNameError();
						}else if (number2 !=9 && saveEmotionName.equals(emotionName10)) {
							DebugLog.log("10");
							showDuplicateNameError();
						}else if (number2 !=10 && saveEmotionName.equals(emotionName11)) {
							DebugLog.log("11");
							showDuplicateNameError();
						}else if (number2 !=11 && saveEmotionName.equals(emotionName12)) {
							DebugLog.log("12");
							showDuplicateNameError();
						}else if (number2 !=12 && saveEmotionName.equals(emotionName13)) {
							DebugLog.log("13");
							showDuplicateNameError();
						}else if (number2 !=13 && saveEmotionName.equals(emotionName14)) {
							DebugLog.log("14");
							showDuplicateNameError();
						}
							
							
							else{
							// Reached only for a label of under four characters that matches no
							// slot, so it is saved as a new name.
							updateEmotion(number2, saveEmotionName, saveEmotionContent);
							refreshList();
						}
					}
				}).show();

	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// Only id 3 gets a new title; the list listeners open id 0, so their dialog keeps its "編輯"
		// title.
		switch (id) {
		case 3:
			dialog.setTitle(getBaseContext().getResources()
					.getString(R.drawable.abc_btn_radio_to_on_mtrl_000, titleText));
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the edit dialog and fills it from the tapped row. showDialog(0) must come first
	 * because on first use it runs onCreateDialog, which assigns countLabel, editName and
	 * editContent. The label shows the one-based position, which the confirm button parses back
	 * into an index.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// 获取每个ListView上的数据
			HashMap<String, Object> data = (HashMap<String, Object>) parent.getItemAtPosition(position);

			final int editIndex = position;

			showDialog(0);

			countLabel.setText("第 " + (editIndex + 1) + " 個");
			
			// strip the display prefix added in loadEmotions
			CharSequence Tname = (CharSequence) data.get(NAME);
			String Sname = Tname.subSequence(6, Tname.length()).toString().trim();
			DebugLog.log(Sname);
			editName.setText(Sname);
			editName.setSelection(Sname.length());
			
			
			CharSequence Tcontent = (CharSequence) data.get(EMO);
			String Scontent = Tcontent.subSequence(4, Tcontent.length()).toString().trim();
			DebugLog.log(Scontent);
			editContent.setText(Scontent);
			editName.setSelection(Sname.length());



		}
	}

	/**
	 * Fills the same edit dialog as a tap. It returns false, so the long press is reported as not
	 * consumed.
	 */
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@SuppressWarnings("unchecked")
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
		{
			// 获取每个ListView上的数据
			HashMap<String, Object> data = (HashMap<String, Object>) parent.getItemAtPosition(position);

			final int editIndex = position;
			
			showDialog(0);
			
			countLabel.setText("第 " + (editIndex + 1) + " 個");
			// strip the display prefix added in loadEmotions
			CharSequence Tname = (CharSequence) data.get(NAME);
			String Sname = Tname.subSequence(6, Tname.length()).toString().trim();
			DebugLog.log(Sname);
			editName.setText(Sname);
			editName.setSelection(Sname.length());
			
			CharSequence Tcontent = (CharSequence) data.get(EMO);
			String Scontent = Tcontent.subSequence(4, Tcontent.length()).toString().trim();
			DebugLog.log(Scontent);
			editContent.setText(Scontent);
			editName.setSelection(Sname.length());

			return false;
		}
	}
}
