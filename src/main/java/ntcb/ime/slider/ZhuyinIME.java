/*
 * Input method for Zhuyin that supplies its own keyboard layouts, candidate finder and composing
 * editor, and at creation loads user emotion entries from a SQLite file into static slots on
 * EmotionActivity. onCreate runs the base setup first and then loadEmotions, which opens the
 * database through openDatabase, walks every row and hands each one to saveEmotion. openDatabase
 * copies a bundled raw database out to a file on first use and returns null on any failure, in
 * which case no slot is touched.
 */
package ntcb.ime.slider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;

import ntcb.ime.slider.util.DeviceCheck;
import ntcb.ime.slider.util.DebugLog;
import ntcb.ime.slider.pref.EmotionActivity;

public class ZhuyinIME extends BaseSliderIme {
    /**
     * Stores one row into the name and text slot pair numbered by ID; IDs outside 1 to 14 leave
     * every slot unchanged and show a short toast instead.
     */
    private void saveEmotion(String ID, String Name, String Emotion) {
        // Names are cut to their first three characters and only then trimmed, so "Happy" becomes
        // "Hap" and "A B C" becomes "A B", while a name of three or fewer characters keeps any
        // surrounding spaces.
        if (Name.length() > 3) {
            Name = Name.subSequence(0, 3).toString();
            Name = Name.trim();
        }

        // ID comes from an int in loadEmotions, so parsing does not fail there.
        int n = Integer.parseInt(ID);
        if (n == 1) {
            EmotionActivity.emotionName1 = Name;
            EmotionActivity.emotionText1 = Emotion;
        } else if (n == 2) {
            EmotionActivity.emotionName2 = Name;
            EmotionActivity.emotionText2 = Emotion;
        } else if (n == 3) {
            EmotionActivity.emotionName3 = Name;
            EmotionActivity.emotionText3 = Emotion;
        } else if (n == 4) {
            EmotionActivity.emotionName4 = Name;
            EmotionActivity.emotionText4 = Emotion;
        } else if (n == 5) {
            EmotionActivity.emotionName5 = Name;
            EmotionActivity.emotionText5 = Emotion;
        } else if (n == 6) {
            EmotionActivity.emotionName6 = Name;
            EmotionActivity.emotionText6 = Emotion;
        } else if (n == 7) {
            EmotionActivity.emotionName7 = Name;
            EmotionActivity.emotionText7 = Emotion;
        } else if (n == 8) {
            EmotionActivity.emotionName8 = Name;
            EmotionActivity.emotionText8 = Emotion;
        } else if (n == 9) {
            EmotionActivity.emotionName9 = Name;
            EmotionActivity.emotionText9 = Emotion;
        } else if (n == 10) {
            EmotionActivity.emotionName10 = Name;
            EmotionActivity.emotionText10 = Emotion;
        } else if (n == 11) {
            EmotionActivity.emotionName11 = Name;
            EmotionActivity.emotionText11 = Emotion;
        } else if (n == 12) {
            EmotionActivity.emotionName12 = Name;
            EmotionActivity.emotionText12 = Emotion;
        } else if (n == 13) {
            EmotionActivity.emotionName13 = Name;
            EmotionActivity.emotionText13 = Emotion;
        } else if (n == 14) {
            EmotionActivity.emotionName14 = Name;
            EmotionActivity.emotionText14 = Emotion;
        } else
            Toast.makeText(this, "存入失敗", Toast.LENGTH_SHORT).show();
        // Logged whether or not a slot was filled.
        DebugLog.log("S=>" + ID + " <=> " + Name + " <=> " + Emotion);
    }

    private void loadEmotions() {
        DebugLog.trace();
        int id;
        String name, Emo;
        SQLiteDatabase db = openDatabase();
        if (db == null)
            return;
        // Columns are read by position: 0 is the id, 1 the name, 2 the text. An empty table, or a
        // database that can't be opened, leaves every slot as it was.
        Cursor cursor = db.rawQuery("SELECT * FROM emotion", null);
        int numRows = cursor.getCount();
        DebugLog.log("Cursor:" + cursor);
        cursor.moveToFirst();
        // Rows are applied in query order, so when two rows share an ID the later one's values are
        // the ones kept.
        for (int i = 0; i < numRows; i++) {
            id = cursor.getInt(0);
            name = cursor.getString(1);
            Emo = cursor.getString(2);
            saveEmotion(String.valueOf(id), name, Emo);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
    }

    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        // The flag is only ever set here and never cleared, so once storage has been seen as
        // writable, later calls keep choosing the external location.
        if (DeviceCheck.isExternalStorageAvailable() && DeviceCheck.isExternalStorageWritable())
            EmotionActivity.useExternalStorage = true;
        java.io.File root;
        try {
            if (EmotionActivity.useExternalStorage) {
                root = new java.io.File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "MrSliders");
            } else {
                root = new java.io.File(this.getFilesDir().getPath() + this.getPackageName() + "/databases/databases");
            }
            // mkdirs also returns false when the directory already exists, so this case is only
            // logged and the code carries on.
            if (root.mkdirs() == false)
                DebugLog.log("Directory not created");
            String dbFile = root + "/emotion.sqlite";
            // On first use the bundled raw database is copied out in 8 KB chunks, because the
            // database is opened from a file path. A copy that fails is deleted, so the next start
            // copies again.
            if (!(new java.io.File(dbFile).exists())) {
                DebugLog.log("Creating EmotionActivity DB " + dbFile);
                try (InputStream is = this.getResources().openRawResource(R.raw.emotion);
                     FileOutputStream os = new FileOutputStream(dbFile)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                } catch (java.io.IOException e) {
                    new java.io.File(dbFile).delete();
                    throw e;
                }
            }
            // Any exception along the way, including a rethrown copy failure, is caught below and
            // leaves db null for the caller to check.
            db = SQLiteDatabase.openDatabase(dbFile, null, -1);
        } catch (Exception e) {
            Log.i("DB", "DB_DIR_Exception: " + e.getMessage());
        }
        return db;
    }

    /**
     * Factory overrides that build the Zhuyin-specific parts; each call returns a new instance.
     */
    @Override
    protected KeyboardManager createKeyboardManager(Context context) {
        DebugLog.trace();
        // Both the standard Zhuyin layout and its _hc variant are passed in, leaving the choice
        // between them to KeyboardManager.
        return new KeyboardManager(context,
                R.xml.keyboard_zhuyin,
                R.xml.keyboard_zhuyin_hc);
    }

    @Override
    protected CandidateProvider createCandidateProvider(Context context) {
        DebugLog.trace();
        return new ZhuyinCandidateFinder(context);
    }

    @Override
    protected ComposingEditor createComposingEditor() {
        DebugLog.trace();
        return new ZhuyinComposingEditor();
    }

    @Override
    public void onCreate() {
        // loadEmotions runs after the base class's own creation steps, so the emotion slots are
        // filled before the service handles input.
        super.onCreate();
        loadEmotions();
    }
}
