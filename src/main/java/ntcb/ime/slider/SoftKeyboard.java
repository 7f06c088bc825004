/*
 * Turns an Android Keyboard parsed from XML into a Zhuyin slider keyboard. While the parent
 * constructor reads the XML, createKeyFromXml builds every key as a ZhuyinKey and stores the forty
 * letter and tone keys, the emoticon keys and a few control keys in fields by key code. When the
 * ENG key arrives, it also copies the forty keys' code arrays into codesSlot1 to codesSlot40. The
 * change, update and layoutRow methods then rewrite labels, codes, widths, heights and x positions
 * of those same key objects, folding the ten-column grid into five-column views. layoutZhuyinKeys
 * puts the full grid back, and ZhuyinKey's press hook reports the pressed label to static fields
 * of BaseSliderIme.
 */
package ntcb.ime.slider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

import ntcb.ime.slider.keys.KeyCode;
import ntcb.ime.slider.pref.EmotionActivity;
import ntcb.ime.slider.util.DebugLog;

/**
 * Keys form ten columns of four: column c holds the (4c+1)th to (4c+4)th stored key, from
 * primaryKey through keyN, and layoutZhuyinKeys places column c at x = c × keyboardWidth / 10. The
 * five-column views widen even columns to keyboardWidth / 5 and shrink odd ones to zero, so x
 * needs no change. With a width of 1080, column 4 stays at 432, which is also 2 × 216.
 */
public class SoftKeyboard extends Keyboard {
	// Zhuyin keys, picked up by key code in createKeyFromXml
	public Key primaryKey;
	/**
	 * By key code in createKeyFromXml, primaryKey takes B, keySecond b, then M, F, D, T, N, L,
	 * TONAL3, G, K, H, TONAL4, J, m, X, ZHI, CHI, SHI, RI, TONAL2, ZI, CI, SI, TONAL5, and YI for
	 * keyTwentySixth. That puts the four tone keys first in columns 2, 3, 5 and 6.
	 */
	public Key keySecond;
	public Key keyThird;
	public Key keyFourth;
	public Key keyFifth;
	public Key keySixth;
	public Key keySeventh;
	public Key keyEighth;
	public Key keyNinth;
	public Key keyTenth;
	public Key keyEleventh;
	public Key keyTwelfth;
	public Key keyThirteenth;
	public Key keyFourteenth;
	public Key keyFifteenth;
	public Key keySixteenth;
	public Key keySeventeenth;
	public Key keyEighteenth;
	public Key keyNineteenth;
	public Key keyTwentieth;
	public Key keyTwentyFirst;
	public Key keyTwentySecond;
	public Key keyTwentyThird;
	public Key keyTwentyFourth;
	public Key keyTwentyFifth;
	public Key keyTwentySixth;
	// keyA to keyN are the 27th to 40th keys (WU, YU, then A to ENG): their letters go on counting
	// and name no Zhuyin symbol, so keyB is not the ㄅ key
	public Key keyA;
	public Key keyB;
	public Key keyC;
	public Key keyD;
	public Key keyE;
	public Key keyF;
	public Key keyG;
	public Key keyH;
	public Key keyI;
	public Key keyJ;
	public Key keyK;
	public Key keyL;
	public Key keyM;
	public Key keyN;

	// emoticon keys (codes 9001 to 9014)
	public Key emoticonKey1;
	public Key emoticonKey2;
	public Key emoticonKey3;
	public Key emoticonKey4;
	public Key emoticonKey5;
	public Key emoticonKey6;
	public Key emoticonKey7;
	public Key emoticonKey8;
	public Key emoticonKey9;
	public Key emoticonKey10;
	public Key emoticonKey11;
	public Key emoticonKey12;
	public Key emoticonKey13;
	public Key emoticonKey14;

	/**
	 * Holds the last key whose first code is -999; changeKeyMode2 reads its label, so that method
	 * needs one to exist.
	 */
	public Key specialKey;

	/**
	 * Set to keyB's y each time updateSingleKey or changeKeyMode3 runs.
	 */
	public int rowY;
	/**
	 * Slot n is the code array of the nth stored key, taken when the ENG key is parsed. Slots 1 to
	 * 8 are B, b, M, F, D, T, N, L; 9 is TONAL3; 10 to 12 are G, K, H; 13 is TONAL4; 14 to 16 are
	 * J, m, X; 17 to 20 are ZHI, CHI, SHI, RI; 21 is TONAL2; 22 to 24 are ZI, CI, SI; 25 is
	 * TONAL5; 26 to 28 are YI, WU, YU; 29 to 40 are A through ENG. Assigning a slot to a key
	 * shares the array rather than copying it.
	 */
	public int[] codesSlot1;
	public int[] codesSlot2;
	public int[] codesSlot3;
	public int[] codesSlot4;
	public int[] codesSlot5;
	public int[] codesSlot6;
	public int[] codesSlot7;
	public int[] codesSlot8;
	public int[] codesSlot9;
	public int[] codesSlot10;
	public int[] codesSlot11;
	public int[] codesSlot12;
	public int[] codesSlot13;
	public int[] codesSlot14;
	public int[] codesSlot15;
	public int[] codesSlot16;
	public int[] codesSlot17;
	public int[] codesSlot18;
	public int[] codesSlot19;
	public int[] codesSlot20;
	public int[] codesSlot21;
	public int[] codesSlot22;
	public int[] codesSlot23;
	public int[] codesSlot24;
	public int[] codesSlot25;
	public int[] codesSlot26;
	public int[] codesSlot27;
	public int[] codesSlot28;
	public int[] codesSlot29;
	public int[] codesSlot30;
	public int[] codesSlot31;
	public int[] codesSlot32;
	public int[] codesSlot33;
	public int[] codesSlot34;
	public int[] codesSlot35;
	public int[] codesSlot36;
	public int[] codesSlot37;
	public int[] codesSlot38;
	public int[] codesSlot39;
	public int[] codesSlot40;

	private Key symbolKey;
	private Key enterKey;
	/**
	 * Icon and preview of the code-10 key as read from XML; setEscape puts them back when Esc mode
	 * ends.
	 */
	private Drawable enterIcon;
	private Drawable enterIconPreview;
	/**
	 * Size of getKeys() at the moment the code-10 key is built; it stays 0 if the layout has no
	 * such key.
	 */
	private int keyCount;
	/**
	 * Whether setEscape last switched Esc on; parsing the code-10 key resets it to false.
	 */
	private boolean escapeActive;

	/**
	 * Every layout method divides this width. Java runs this initializer only after the parent
	 * constructor returns, that is, after createKeyFromXml has run for every key, so the width is
	 * 0 during parsing. The Key fields above have no initializers, and that is why the values
	 * stored during parsing survive; giving them one, even null, would wipe them.
	 */
	int keyboardWidth = 0;

    /**
     * The XML resource id the keyboard was built from; each is-method compares it with a pair of
     * layout ids.
     */
    private final int keyboardId;

    /**
     * super parses the XML and calls createKeyFromXml for each key before anything below runs.
     * keyboardWidth and keyboardId are therefore still unset during parsing, and createKeyFromXml
     * must not depend on them.
     */
    public SoftKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        keyboardWidth = SoftKeyboardView.viewWidth;
        DebugLog.trace();
        keyboardId = xmlLayoutResId;
    }

    /**
     * Takes the width from BaseSliderIme's static keyboardWidth. updateSingleKey, changeKeyMode2,
     * changeKeyMode3 and layoutZhuyinKeys call this first. changeKeyOne, changeKeyTwo,
     * changeKeyThree and the layoutRow methods use whatever width was set last.
     */
    private void resetWidth(){
    	keyboardWidth = BaseSliderIme.keyboardWidth;
    }

    /**
     * Called by the parent Keyboard once per key in XML order, and every check below looks only at
     * codes[0]. Each key is built as a ZhuyinKey so that its press hook runs. If the layout
     * repeats a code, the field ends up pointing at the last key with that code.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
            XmlResourceParser parser) {
        DebugLog.trace();
        Key key = new ZhuyinKey(res, parent, x, y, parser);

    	 // Codes 9001 to 9014 fill emoticonKey1 to emoticonKey14, which applyEmoticonLabels
    	 // relabels later.
    	 if (key.codes[0] == 9001) {

             emoticonKey1 = key;
             DebugLog.log("e01 =" + emoticonKey1.label);
         }

         if (key.codes[0] == 9002) {

             emoticonKey2 = key;
             DebugLog.log("e02 =" + emoticonKey2.label);
         }

         if (key.codes[0] == 9003) {

             emoticonKey3 = key;
             DebugLog.log("e03 =" + emoticonKey3.label);
         }

         if (key.codes[0] == 9004) {

             emoticonKey4 = key;
             DebugLog.log("e04 =" + emoticonKey4.label);
         }
         if (key.codes[0] == 9005) {

             emoticonKey5 = key;
             DebugLog.log("e05 =" + emoticonKey5.label);
         }
         if (key.codes[0] == 9006) {
             emoticonKey6 = key;
             DebugLog.log("e06 =" + emoticonKey6.label);
         }
         if (key.codes[0] == 9007) {

             emoticonKey7 = key;
             DebugLog.log("e07 =" + emoticonKey7.label);
         }

         if (key.codes[0] == 9008) {
             emoticonKey8 = key;
             DebugLog.log("e08 =" + emoticonKey8.label);
         }

         if (key.codes[0] == 9009) {

             emoticonKey9 = key;
             DebugLog.log("e09 =" + emoticonKey9.label);
         }

         if (key.codes[0] == 9010) {
             emoticonKey10 = key;
             DebugLog.log("e10 =" + emoticonKey10.label);
         }

         if (key.codes[0] == 9011) {

             emoticonKey11 = key;
             DebugLog.log("e11 =" + emoticonKey11.label);
         }
         if (key.codes[0] == 9012) {
             emoticonKey12 = key;
             DebugLog.log("e12 =" + emoticonKey12.label);
         }
         if (key.codes[0] == 9013) {
             emoticonKey13 = key;
             DebugLog.log("e13 =" + emoticonKey13.label);
         }
         if (key.codes[0] == 9014) {
             emoticonKey14 = key;
             DebugLog.log("e14 =" + emoticonKey14.label);
         }

         if (key.codes[0] == -999) {
             specialKey = key;

         }

         // Zhuyin and tone keys are matched by their key code
         if (key.codes[0] == KeyCode.TONAL3.getCode()
        		 || key.codes[0] == KeyCode.TONAL4.getCode()
        		 || key.codes[0] == KeyCode.TONAL2.getCode()
        		 || key.codes[0] == KeyCode.TONAL5.getCode()
        		 || (key.codes[0] >= KeyCode.B.getCode()
        		 && key.codes[0] <= KeyCode.YU.getCode())) {

        	 // The field a code lands in fixes the key's column and its slot number, and the
        	 // change and layout methods rely on both. For example, code YU goes to keyB, the
        	 // fourth key of column 6, and its array later becomes codesSlot28.
        	 switch (KeyCode.fromCode(key.codes[0])) {
	        	 case B:
	        		 primaryKey = key;
	        		 break;
	        	 // b and m are separate KeyCode constants from B and M, each with its own field
	        	 // and slot.
	        	 case b:
	        		 keySecond = key;
	        		 break;
	        	 case M:
	        		 keyThird = key;
	        		 break;
	        	 case F:
	        		 keyFourth = key;
	        		 break;
	        	 case D:
	        		 keyFifth = key;
	        		 break;
	        	 case T:
	        		 keySixth = key;
	        		 break;
	        	 case N:
	        		 keySeventh = key;
	        		 break;
	        	 case L:
	        		 keyEighth = key;
	        		 break;
	        	 case TONAL3:
	        		 keyNinth = key;
	        		 break;
	        	 case G:
	        		 keyTenth = key;
	        		 break;
	        	 case K:
	        		 keyEleventh = key;
	        		 break;
				case H:
					keyTwelfth = key;
					break;
				case TONAL4:
					keyThirteenth = key;
					break;
				case J:
					keyFourteenth = key;
					break;
				case m:
					keyFifteenth = key;
					break;
				case X:
					keySixteenth = key;
					break;
				case ZHI:
					keySeventeenth = key;
					break;
				case CHI:
					keyEighteenth = key;
					break;
				case SHI:
					keyNineteenth = key;
					break;
				case RI:
					keyTwentieth = key;
					break;
				case TONAL2:
					keyTwentyFirst = key;
					break;
				case ZI:
					keyTwentySecond = key;
					break;
				case CI:
					keyTwentyThird = key;
					break;
				case SI:
					keyTwentyFourth = key;
					break;
				case TONAL5:
					keyTwentyFifth = key;
					break;
				case YI:
					keyTwentySixth = key;
					break;
				case WU:
					keyA = key;
					break;
				case YU:
					keyB = key;
					break;
				// These cases run only for codes that also passed the range and tone test above.
				case A:
					keyC = key;
					break;
				case O:
					keyD = key;
					break;
				case E:
					keyE = key;
					break;
				case AE:
					keyF = key;
					break;
				case AI:
					keyG = key;
					break;
				case EI:
					keyH = key;
					break;
				case AO:
					keyI = key;
					break;
				case OU:
					keyJ = key;
					break;
				case AN:
					keyK = key;
					break;
				case EN:
					keyL = key;
					break;
				case ANG:
					keyM = key;
					break;
				case ENG:
					keyN = key;
					break;
	        	 default:
	        		 break;
	        }

        	// the last Zhuyin key has been read: remember every key's original codes
        	if (key.codes[0] == KeyCode.ENG.getCode()) {
	        	 // All forty fields must already be set here, so the ENG key has to come after the
	        	 // other thirty-nine in the XML. Any field still null makes this block throw a
	        	 // NullPointerException.
	        	 codesSlot1 = primaryKey.codes;
	        	 codesSlot2 = keySecond.codes;
	        	 codesSlot3 = keyThird.codes;
	        	 codesSlot4 = keyFourth.codes;
	        	 codesSlot5 = keyFifth.codes;
	        	 codesSlot6 = keySixth.codes;
	        	 codesSlot7 = keySeventh.codes;
	        	 codesSlot8 = keyEighth.codes;
	        	 codesSlot9 = keyNinth.codes;
	        	 codesSlot10 = keyTenth.codes;
	        	 codesSlot11 = keyEleventh.codes;
	        	 codesSlot12 = keyTwelfth.codes;
	        	 codesSlot13 =keyThirteenth.codes;
	        	 codesSlot14 = keyFourteenth.codes;
	        	 codesSlot15 = keyFifteenth.codes;
	        	 codesSlot16 = keySixteenth.codes;
	        	 codesSlot17 = keySeventeenth.codes;
	        	 codesSlot18 = keyEighteenth.codes;
	        	 codesSlot19 = keyNineteenth.codes;
	        	 codesSlot20 = keyTwentieth.codes;
	        	 codesSlot21 = keyTwentyFirst.codes;
	        	 codesSlot22 = keyTwentySecond.codes;
	        	 codesSlot23 =keyTwentyThird.codes;
	        	 codesSlot24 = keyTwentyFourth.codes;
	        	 codesSlot25 = keyTwentyFifth.codes;
	        	 codesSlot26 = keyTwentySixth.codes;
	        	 codesSlot27 = keyA.codes;
	        	 codesSlot28 = keyB.codes;
	        	 codesSlot29 =keyC.codes;
	        	 codesSlot30 = keyD.codes;
	        	 codesSlot31 = keyE.codes;
	        	 codesSlot32 = keyF.codes;
	        	 codesSlot33 = keyG.codes;
	        	 codesSlot34 = keyH.codes;
	        	 codesSlot35 = keyI.codes;
	        	 codesSlot36 =keyJ.codes;
	        	 codesSlot37 = keyK.codes;
	        	 codesSlot38 = keyL.codes;
	        	 codesSlot39 = keyM.codes;
	        	 codesSlot40 =keyN.codes;
        	 }
         }


         // Keyboard.KEYCODE_MODE_CHANGE marks the symbol key; code 10, the line feed character,
         // marks the enter key.
         if (key.codes[0] == KEYCODE_MODE_CHANGE) {
             symbolKey = key;
         } else if (key.codes[0] == 10) {
             enterKey = key;
             // The enter key's own icons are saved so setEscape can swap them for an Esc label and
             // restore them later.
             enterIcon = key.icon;
             enterIconPreview = key.iconPreview;
             keyCount = getKeys().size();
             escapeActive = false;
         }


        return key;
    }


    /**
     * Shows an initial from columns 0 and 1 as one tall key in column 0, then lays the twelve
     * finals out in columns 2, 4 and 6. Initials come in pairs that hold the same place in the two
     * columns: B with D, b with T, M with N, F with L. The chosen one goes to primaryKey with its
     * own slot's codes, and keyG gets the same codes.
     */
    public void changeKeyOne(int firstword){
   	   DebugLog.log("SoftKeyboard changekeyone+" + firstword);
   	   // Any other code skips all four branches but still gets the width, height and clearing
   	   // steps below, and layoutRowOne.
   	   if(firstword == KeyCode.B.getCode()
   			   || firstword == KeyCode.D.getCode()){
   	       if(firstword == KeyCode.B.getCode()){
   	       	primaryKey.label = "\u3105";
   	       	primaryKey.codes = codesSlot1;
   	       	keyFifth.label = "";
   	    	   keyG.codes = codesSlot1;
   	       }else{
   	       	primaryKey.label = "\u3109";
   	       	primaryKey.codes = codesSlot5;
   	       	keyFifth.label = "";
   	    	   keyG.codes = codesSlot5;
   	       }
   	       // Whichever letter of the pair is chosen, the labels of keys 5 to 8 are all blanked,
   	       // including the one that held that letter.
   	       keySixth.label = "";
   	       keySeventh.label = "";
   	       keyEighth.label = "";
   	   }else if(firstword == KeyCode.b.getCode()
   			  || firstword ==KeyCode.T.getCode()){
   	       if(firstword == KeyCode.b.getCode()){
   	       	primaryKey.label = "\u3106";
   	       	primaryKey.codes = codesSlot2;
   	       	keySixth.label = "";
   	    	   keyG.codes = codesSlot2;
   	       }else{
   	       	primaryKey.label = "\u310a";
   	       	primaryKey.codes = codesSlot6;
   	       	keySixth.label = "";
   	    	   keyG.codes = codesSlot6;
   	       }
   	       keyFifth.label = "";
   	       keySeventh.label = "";
   	       keyEighth.label = "";
   	   }else if(firstword == KeyCode.M.getCode()
   			   || firstword == KeyCode.N.getCode()){
   	       if(firstword == KeyCode.M.getCode()){
   	       	primaryKey.label = "\u3107";
   	       	primaryKey.codes = codesSlot3;
   	       	keySeventh.label ="";
   	    	   keyG.codes = codesSlot3;
   	       }else{
   	       	primaryKey.label = "\u310b";
   	       	primaryKey.codes = codesSlot7;
   	       	keySeventh.label ="";
   	    	   keyG.codes = codesSlot7;
   	       }
   	       keyFifth.label = "";
   	       keySixth.label = "";
   	       keyEighth.label = "";
   	   }else if(firstword == KeyCode.F.getCode()
   			   || firstword ==KeyCode.L.getCode()){
   	       if(firstword == KeyCode.F.getCode()){
   	       	primaryKey.label = "\u3108";
   	       	primaryKey.codes = codesSlot4;
   	       	keyEighth.label ="";
   	    	   keyG.codes = codesSlot4;
   	       }else{
   	       	primaryKey.label = "\u310c";
   	       	primaryKey.codes = codesSlot8;
   	       	keyEighth.label ="";
   	    	   keyG.codes = codesSlot8;
   	       }
   	       keyFifth.label = "";
   	       keySixth.label = "";
   	       keySeventh.label = "";
   	   }
   	    // With keyboardWidth 1080, primaryKey becomes 216 wide, covering columns 0 and 1. Its
   	    // height is multiplied by 4 on every call and returns to one row only when
   	    // layoutZhuyinKeys copies keyK's height back.
   	    primaryKey.width = keyboardWidth/5;
   	    primaryKey.height = primaryKey.height*4;
   	    keySecond.label ="";
   	    keyThird.label ="";
   	    keyFourth.label ="";

   	    // Keys 2 to 4 drop to zero width so the tall primaryKey has their column; layoutRowOne
   	    // zeroes keys 5 to 8.
   	    keySecond.width = 0;
	       keyThird.width = 0;
	       keyFourth.width = 0;
   	   // Runs last because it fills only columns 1 to 7 and leaves column 0 as set here.
   	   layoutRowOne();
    }

    /**
     * True for either of the two qwerty layout ids; the other is-methods follow the same pattern
     * for their own pair.
     */
    public boolean isQwerty() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_qwerty || keyboardId == R.xml.keyboard_qwerty_hc;
    }


	   public boolean setEscape(boolean enabled) {
		   DebugLog.trace();
	       // Returns true only when the requested state differs from escapeActive and a code-10
	       // key was parsed. If SoftKeyboardView.isInvalidateKeySupported() is false, the key
	       // keeps its look but escapeActive still flips. A later call with the same value then
	       // returns false.
	       if (escapeActive != enabled && enterKey != null) {
	           if (SoftKeyboardView.isInvalidateKeySupported()) {
	               if (enabled) {
	                   enterKey.icon = null;
	                   enterKey.iconPreview = null;
	                   enterKey.label = "Esc";
	               } else {
	                   // Restores the icons saved at parse time and drops the Esc label.
	                   enterKey.icon = enterIcon;
	                   enterKey.iconPreview = enterIconPreview;
	                   enterKey.label = null;
	               }
	           }
	           escapeActive = enabled;
	           return true;
	       }
	       return false;
	   }


	   /**
	    * Same scheme as changeKeyOne for initials in columns 2 and 3, paired G with J, K with m, H
	    * with X. The chosen one goes to keyNinth, the first key of column 2, with its own slot's
	    * codes, which keyG also gets. layoutRowTwo then fills columns 0, 4 and 6 with the finals.
	    */
	   public void changeKeyTwo(int secondword){
		   DebugLog.log("SoftKeyboard changekeytwo+" + secondword);
		   if(secondword == KeyCode.G.getCode()
				   || secondword == KeyCode.J.getCode()){
		       if(secondword ==KeyCode.G.getCode()){
		       	keyNinth.label = "\u310d";
		       	keyNinth.codes = codesSlot10;
		       	keyFourteenth.label = "";
		       	keyG.codes = codesSlot10;
		       }else{
		       	keyNinth.label = "\u3110";
		       	keyNinth.codes = codesSlot14;
		       	keyFourteenth.label = "";
		       	keyG.codes = codesSlot14;
		       }
		       keyThirteenth.label = "";
		       keyFifteenth.label = "";
		       keySixteenth.label = "";
		   }else if(secondword == KeyCode.K.getCode()
				  || secondword ==KeyCode.m.getCode()){
		       if(secondword == KeyCode.K.getCode() ){
		       	keyNinth.label = "\u310e";
		       	keyNinth.codes = codesSlot11;
		       	keyFifteenth.label = "";
		       	keyG.codes = codesSlot11;
		       }else{
		       	keyNinth.label = "\u3111";
		       	keyNinth.codes = codesSlot15;
		       	keyFifteenth.label = "";
		       	keyG.codes = codesSlot15;
		       }
		       keyThirteenth.label = "";
		       keyFourteenth.label = "";
		       keySixteenth.label = "";
		   }else if(secondword == KeyCode.H.getCode()
				  || secondword ==KeyCode.X.getCode()){
		       if(secondword == KeyCode.H.getCode()){
		       	keyNinth.label = "\u310f";
		       	keyNinth.codes = codesSlot12;
		       	keySixteenth.label = "";
		       	keyG.codes = codesSlot12;
		       }else{
		       	keyNinth.label = "\u3112";
		       	keyNinth.codes = codesSlot16;
		       	keySixteenth.label = "";
		       	keyG.codes = codesSlot16;
		       }
		       keyThirteenth.label = "";
		       keyFourteenth.label = "";
		       keyFifteenth.label = "";
		   }
		    // keyNinth keeps x = 2 × keyboardWidth / 10, so at width 1080 it sits at 216 and is
		    // 216 wide. Its height is multiplied by four again on each call.
		    keyNinth.width = keyboardWidth/5;
	   	    keyNinth.height = keyNinth.height*4;
	   	    keyTenth.label ="";
	   	    keyEleventh.label ="";
	   	    keyTwelfth.label ="";
	        // Keys 10 to 12 drop to zero width under the tall keyNinth; layoutRowTwo zeroes column
	        // 3.
	        keyTenth.width = 0;
	        keyEleventh.width = 0;
	        keyTwelfth.width = 0;
		   layoutRowTwo();
	   }

    public boolean isZhuyin() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_zhuyin || keyboardId == R.xml.keyboard_zhuyin_hc;
    }


	   /**
	    * Puts an initial from columns 4 and 5 on keySeventeenth, the first key of column 4, with
	    * its own slot's codes, and gives keyG the same codes. layoutRowThree then fills columns 0,
	    * 2 and 6 with the finals. ZHI stands alone, while CHI pairs with ZI, SHI with CI, and RI
	    * with SI. Any other code still gets the width, height and layout steps below.
	    */
	   public void changeKeyThree(int thirdword){
		   DebugLog.log("SoftKeyboard changekeythree+" + thirdword);
		   if(thirdword == KeyCode.ZHI.getCode()){
		       if(thirdword == KeyCode.ZHI.getCode()){
		       	keySeventeenth.label = "\u3113";
		    	   keyEighteenth.label = "";
		           keyNineteenth.label = "";
		           keyTwentieth.label = "";
		           keyTwentyFirst.label = "";
		           keyTwentySecond.label = "";
		           keyTwentyThird.label = "";
		           keyTwentyFourth.label = "";
		           keySeventeenth.codes = codesSlot17;
		           keyG.codes = codesSlot17;
		       }
		   }else if(thirdword == KeyCode.CHI.getCode()
				  || thirdword ==KeyCode.ZI.getCode()){
		       if(thirdword ==KeyCode.CHI.getCode()){
		       	keySeventeenth.label = "\u3114";
	    	   keyEighteenth.label = "";
	           keyNineteenth.label = "";
	           keyTwentieth.label = "";
	           keyTwentyFirst.label = "";
	           keyTwentySecond.label = "";
	           keyTwentyThird.label = "";
	           keyTwentyFourth.label = "";
	           keySeventeenth.codes = codesSlot18;
	           keyG.codes = codesSlot18;
		       }else{
		       	keySeventeenth.label = "\u3117";
	    	   keyEighteenth.label = "";
	           keyNineteenth.label = "";
	           keyTwentieth.label = "";
	           keyTwentyFirst.label = "";
	           keyTwentySecond.label = "";
	           keyTwentyThird.label = "";
	           keyTwentyFourth.label = "";
	           keySeventeenth.codes = codesSlot22;
	           keyG.codes = codesSlot22;
		       }
		   }else if(thirdword == KeyCode.SHI.getCode()
				   || thirdword == KeyCode.CI.getCode()){
		       if(thirdword == KeyCode.SHI.getCode()){
		       	keySeventeenth.label = "\u3115";
		    	   keyEighteenth.label = "";
		           keyNineteenth.label = "";
		           keyTwentieth.label = "";
		           keyTwentyFirst.label = "";
		           keyTwentySecond.label = "";
		           keyTwentyThird.label = "";
		           keyTwentyFourth.label = "";
		           keySeventeenth.codes = codesSlot19;
		           keyG.codes = codesSlot19;
		       }else{
		       	keySeventeenth.label = "\u3118";
		    	   keyEighteenth.label = "";
		           keyNineteenth.label = "";
		           keyTwentieth.label = "";
		           keyTwentyFirst.label = "";
		           keyTwentySecond.label = "";
		           keyTwentyThird.label = "";
		           keyTwentyFourth.label = "";
		           keySeventeenth.codes = codesSlot23;
		           keyG.codes = codesSlot23;
		       }
		   }else if(thirdword == KeyCode.RI.getCode()
				  || thirdword ==KeyCode.SI.getCode()){
		       if(thirdword ==KeyCode.RI.getCode()){
		       	keySeventeenth.label = "\u3116";
		    	   keyEighteenth.label = "";
		           keyNineteenth.label = "";
		           keyTwentieth.label = "";
		           keyTwentyFirst.label = "";
		           keyTwentySecond.label = "";
		           keyTwentyThird.label = "";
		           keyTwentyFourth.label = "";
		           keySeventeenth.codes = codesSlot20;
		           keyG.codes = codesSlot20;
		       }else{
		       	keySeventeenth.label = "\u3119";
		    	   keyEighteenth.label = "";
		           keyNineteenth.label = "";
		           keyTwentieth.label = "";
		           keyTwentyFirst.label = "";
		           keyTwentySecond.label = "";
		           keyTwentyThird.label = "";
		           keyTwentyFourth.label = "";
		           keySeventeenth.codes = codesSlot24;
		           keyG.codes = codesSlot24;
		       }
		   }

		    // At width 1080, keySeventeenth sits at x 432 and becomes 216 wide and four rows tall.
		    // keyTwentyFirst to keyTwentyFourth are zeroed by layoutRowThree.
		    keySeventeenth.width = keyboardWidth/5;
	   	    keySeventeenth.height = keySeventeenth.height*4;
	   	    keyEighteenth.width = 0;
	        keyNineteenth.width = 0;
	        keyTwentieth.width = 0;
		   layoutRowThree();
	   }

    /**
     * Builds a five-by-four grid for the letter passed in. Column 0 holds primaryKey, with a blank
     * label and the letter's own slot codes, then the YI, WU and YU keys. Columns 1 to 3 hold the
     * twelve finals and column 4 the four tone keys. Keys in odd ten-grid columns lose label and
     * width, and column 9 is also moved off the right edge.
     */
    public void updateSingleKey(int letterWord){
        DebugLog.trace();
    	// rowY and the width are refreshed first, since every width below divides the value
    	// resetWidth just loaded.
    	rowY = keyB.y;
    	resetWidth();
   	   DebugLog.log("!!!!!!!!!!!!!!!!!!!!size =" + keyboardWidth);

   		   // Each case gives primaryKey the chosen letter's own slot codes under a blank label,
   		   // which ZhuyinKey.onPressed treats as its own case. A code with no case leaves
   		   // primaryKey's label and codes as they were, and everything after the switch still
   		   // runs.
   		   switch(KeyCode.fromCode(letterWord)){
   		   case B:{
   			   primaryKey.label = " ";
             primaryKey.codes=codesSlot1;
           }
           break;
   		   case b:{
   			   primaryKey.label = " ";
             primaryKey.codes=codesSlot2;
           }
           break;
   		   case M:{
   			   primaryKey.label = " ";
             primaryKey.codes=codesSlot3;
           }
           break;
   		   case F:{
   			   primaryKey.label = " ";
             primaryKey.codes=codesSlot4;
           }
           break;
   		   case D:{
   			   primaryKey.label = " ";
             primaryKey.codes=codesSlot5;
           }
           break;
   		   case T:{
   			   primaryKey.label = " ";
             primaryKey.codes=codesSlot6;
           }
           break;
   		   case N:{
               primaryKey.label = " ";
               primaryKey.codes=codesSlot7;
         }
         break;
   		   case L:{
            primaryKey.label = " ";
            primaryKey.codes=codesSlot8;
         }
         break;
   		   case G:{
   			primaryKey.label = " ";
            primaryKey.codes=codesSlot10;
          }
          break;
   		   case K:{
   			 primaryKey.label = " ";
             primaryKey.codes=codesSlot11;
           }
         	break;
   		   case H:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot12;
    		}
           break;
   		   case J:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot14;
    		 }
	    	break;
   		   case m:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot15;
    		   }
    		break;
   		   case X:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot16;
    		   }
    		break;
   		   case ZHI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot17;
    		   }
    		break;
   		   case CHI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot18;
    		   }
    		break;
   		   case SHI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot19;
    		   }
    		break;
   		   case RI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot20;
    		   }
    		break;
   		   case ZI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot22;
    		   }
    		break;
   		   case CI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot23;
    		   }
    		break;
   		   case SI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot24;
    		   }
    		break;
   		   case YI:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot26;
    		   }
    		break;
   		   case WU:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot27;
    		   }
    		break;
   		   case YU:{
   			   primaryKey.label = " ";
   			   primaryKey.codes=codesSlot28;
    		   }
    		break;
   		   default:{
   			   break;
    		   }

   		   }
   		// First key of each column: keyNinth gets slot 29, keySeventeenth slot 33, keyTwentyFifth
   		// slot 37, and keyG the TONAL2 codes of slot 21. The first keys of columns 1, 3, 5, 7 and
   		// 9 are blanked.
   		keyFifth.label = "";
   		keyNinth.label = "\u311a";
   		keyNinth.codes = codesSlot29;
   		keyThirteenth.label = "";

   		keySeventeenth.label = "\u311e";
   		keySeventeenth.codes = codesSlot33;
   		keyTwentyFirst.label = "";

   		keyTwentyFifth.label = "\u3122";
   		keyTwentyFifth.codes = codesSlot37;
   		keyC.label = "";

   		keyG.label = "\u02ca";
   		keyG.codes = codesSlot21;
   		keyK.label = "";

   		primaryKey.width = keyboardWidth/5;
   		keyFifth.width = 0;
   		keyNinth.width = keyboardWidth/5;
   		keyThirteenth.width = 0;
   		keySeventeenth.width = keyboardWidth/5;
   		keyTwentyFirst.width = 0;
   		keyTwentyFifth.width = keyboardWidth/5;
   		keyC.width = 0;
   		keyG.width = keyboardWidth/5;
   		keyK.width = 0;
   		// keyK is zero wide and also moved to x = keyboardWidth, so none of it lies inside the
   		// keyboard; keyL, keyM and keyN get the same treatment below.
   		keyK.x = keyboardWidth;

   		// Second keys: keySecond takes YI (slot 26), keyTenth slot 30, keyEighteenth slot 34,
   		// keyTwentySixth slot 38, and keyH the TONAL3 codes of slot 9.
   		keySecond.label = "\u3127";
   		keySecond.codes = codesSlot26;
   		keySixth.label = "";

   		keyTenth.label = "\u311b";
   		keyTenth.codes = codesSlot30;
   		keyFourteenth.label = "";

   		keyEighteenth.label = "\u311f";
   		keyEighteenth.codes = codesSlot34;
   		keyTwentySecond.label = "";

   		keyTwentySixth.label = "\u3123";
   		keyTwentySixth.codes = codesSlot38;
   		keyD.label = "";

   		keyH.label = "\u02c7";
   		keyH.codes = codesSlot9;
   		keyL.label = "";

   		keySecond.width = keyboardWidth/5;
   		keySixth.width = 0;
   		keyTenth.width = keyboardWidth/5;
   		keyFourteenth.width = 0;
   		keyEighteenth.width = keyboardWidth/5;
   		keyTwentySecond.width = 0;
   		keyTwentySixth.width = keyboardWidth/5;
   		keyD.width = 0;
   		keyH.width = keyboardWidth/5;
   		keyL.width = 0;
   		keyL.x = keyboardWidth;

   		// Third keys: WU (slot 27) on keyThird, slots 31, 35 and 39 across, and the TONAL4 codes
   		// of slot 13 on keyI.
   		keyThird.label = "\u3128";
   		keyThird.codes = codesSlot27;
   		keySeventh.label = "";

   		keyEleventh.label = "\u311c";
   		keyEleventh.codes = codesSlot31;
   		keyFifteenth.label = "";

   		keyNineteenth.label = "\u3120";
   		keyNineteenth.codes = codesSlot35;
   		keyTwentyThird.label = "";

   		keyA.label = "\u3124";
   		keyA.codes = codesSlot39;
   		keyE.label = "";

   		keyI.label = "\u02cb";
   		keyI.codes = codesSlot13;
   		keyM.label = "";

   		keyThird.width = keyboardWidth/5;
   		keySeventh.width = 0;
   		keyEleventh.width = keyboardWidth/5;
   		keyFifteenth.width = 0;
   		keyNineteenth.width = keyboardWidth/5;
   		keyTwentyThird.width = 0;
   		keyA.width = keyboardWidth/5;
   		keyE.width = 0;
   		keyI.width = keyboardWidth/5;
   		keyM.width = 0;
   		keyM.x = keyboardWidth;

   		// Fourth keys: YU (slot 28) on keyFourth, slots 32, 36 and 40 across, and the TONAL5 codes
   		// of slot 25 on keyJ.
   		keyFourth.label = "\u3129";
   		keyFourth.codes = codesSlot28;
   		keyEighth.label = "";

   		keyTwelfth.label = "\u311d";
   		keyTwelfth.codes = codesSlot32;
   		keySixteenth.label = "";

   		keyTwentieth.label = "\u3121";
   		keyTwentieth.codes = codesSlot36;
   		keyTwentyFourth.label = "";

   		keyB.label = "\u3125";
   		keyB.codes = codesSlot40;
   		keyF.label = "";

   		keyJ.label = "\u02d9";
   		keyJ.codes = codesSlot25;
   		keyN.label = "";

   		keyFourth.width = keyboardWidth/5;
   		keyEighth.width = 0;
   		keyTwelfth.width = keyboardWidth/5;
   		keySixteenth.width = 0;
   		keyTwentieth.width = keyboardWidth/5;
   		keyTwentyFourth.width = 0;
   		keyB.width = keyboardWidth/5;
   		keyF.width = 0;
   		keyJ.width = keyboardWidth/5;
   		keyN.width = 0;
   		keyN.x = keyboardWidth;

   		// These equal the ten-column positions of columns 2, 4, 6 and 8, because c × W / 10 with
   		// even c equals (c / 2) × W / 5. At width 1080 they are 216, 432, 648 and 864, and keys 1
   		// to 4 keep x 0.
   		keyNinth.x = keyboardWidth*1/5;
   		keyTenth.x = keyboardWidth*1/5;
   		keyEleventh.x = keyboardWidth*1/5;
   		keyTwelfth.x = keyboardWidth*1/5;

   		keySeventeenth.x = keyboardWidth*2/5;
   		keyEighteenth.x = keyboardWidth*2/5;
   		keyNineteenth.x = keyboardWidth*2/5;
   		keyTwentieth.x = keyboardWidth*2/5;

   		keyTwentyFifth.x = keyboardWidth*3/5;
   		keyTwentySixth.x = keyboardWidth*3/5;
   		keyA.x = keyboardWidth*3/5;
   		keyB.x = keyboardWidth*3/5;

   		keyG.x = keyboardWidth*4/5;
   		keyH.x = keyboardWidth*4/5;
   		keyI.x = keyboardWidth*4/5;
   		keyJ.x = keyboardWidth*4/5;
   }

    public boolean isSymbols() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_symbols || keyboardId == R.xml.keyboard_symbols_hc;
    }

    public boolean isSymbolsShift() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_symbols_shift || keyboardId == R.xml.keyboard_symbols_shift_hc;
    }

    /**
     * Chooses between two views by the letter. A medial starts from layoutRowFour's three columns
     * of finals and goes on keyTwentyFifth as a double-wide, four-row key. Any other code puts the
     * initial on primaryKey, six tenth-columns wide and four rows tall, and hides keys 2 to 24.
     * The twelve finals then go onto keys 25 to J, the initial's codes onto the blank keyK, and
     * the three medials onto keyL to keyN.
     */
    public void changeKeyMode3(int letterWord) {
        DebugLog.trace();
        rowY = keyB.y;
        resetWidth();
        // Every code from YI's up to YU's takes this branch. Only YI, WU and YU relabel
        // keyTwentyFifth; any other code in the range leaves its earlier label and codes.
        if (letterWord >= KeyCode.YI.getCode() && letterWord <= KeyCode.YU.getCode()) {
            layoutRowFour();
            switch (KeyCode.fromCode(letterWord)) {
                case YI:
                    keyTwentyFifth.label = "\u3127";
                    keyTwentyFifth.codes = codesSlot26;
                    break;
                case WU:
                    keyTwentyFifth.label = "\u3128";
                    keyTwentyFifth.codes = codesSlot27;
                    break;
                case YU:
                    keyTwentyFifth.label = "\u3129";
                    keyTwentyFifth.codes = codesSlot28;
                    break;
                default:
                    break;
            }
            // Everything else in columns 6 to 9 is blanked and zeroed so the double-wide key has
            // the room.
            keyTwentySixth.label = "";
            keyA.label = "";
            keyB.label = "";
            keyC.label = "";
            keyD.label = "";
            keyE.label = "";
            keyF.label = "";
            keyG.label = "";
            keyH.label = "";
            keyI.label = "";
            keyJ.label = "";
            keyK.label = "";
            keyL.label = "";
            keyM.label = "";
            keyN.label = "";
            keyTwentySixth.width = 0;
            keyA.width = 0;
            keyB.width = 0;
            keyC.width = 0;
            keyD.width = 0;
            keyE.width = 0;
            keyF.width = 0;
            keyG.width = 0;
            keyH.width = 0;
            keyI.width = 0;
            keyJ.width = 0;
            keyK.width = 0;
            keyL.width = 0;
            keyM.width = 0;
            keyN.width = 0;
            // keyTwentyFifth keeps x = 6 × W / 10, so at width 1080 it starts at 648 and its width
            // of 432 reaches the right edge. keyK's height, which nothing in this class changes,
            // serves as the one-row height.
            keyTwentyFifth.width = keyboardWidth * 2 / 5;
            keyTwentyFifth.height = keyK.height * 4;
        } else {
            // Covers the initials B to SI. Any other code, such as a tone or a final, leaves
            // primaryKey and keyK with their earlier label and codes while the rest still runs.
            switch (KeyCode.fromCode(letterWord)) {
                case B:
                    primaryKey.label = "\u3105";
                    primaryKey.codes = codesSlot1;
                    keyK.codes = codesSlot1;
                    break;
                case b:
                    primaryKey.label = "\u3106";
                    primaryKey.codes = codesSlot2;
                    keyK.codes = codesSlot2;
                    break;
                case M:
                    primaryKey.label = "\u3107";
                    primaryKey.codes = codesSlot3;
                    keyK.codes = codesSlot3;
                    break;
                case F:
                    primaryKey.label = "\u3108";
                    primaryKey.codes = codesSlot4;
                    keyK.codes = codesSlot4;
                    break;
                case D:
                    primaryKey.label = "\u3109";
                    primaryKey.codes = codesSlot5;
                    keyK.codes = codesSlot5;
                    break;
                case T:
                    primaryKey.label = "\u310a";
                    primaryKey.codes = codesSlot6;
                    keyK.codes = codesSlot6;
                    break;
                case N:
                    primaryKey.label = "\u310b";
                    primaryKey.codes = codesSlot7;
                    keyK.codes = codesSlot7;
                    break;
                case L:
                    primaryKey.label = "\u310c";
                    primaryKey.codes = codesSlot8;
                    keyK.codes = codesSlot8;
                    break;
                case G:
                    primaryKey.label = "\u310d";
                    primaryKey.codes = codesSlot10;
                    keyK.codes = codesSlot10;
                    break;
                case K:
                    primaryKey.label = "\u310e";
                    primaryKey.codes = codesSlot11;
                    keyK.codes = codesSlot11;
                    break;
                case H:
                    primaryKey.label = "\u310f";
                    primaryKey.codes = codesSlot12;
                    keyK.codes = codesSlot12;
                    break;
                case J:
                    primaryKey.label = "\u3110";
                    primaryKey.codes = codesSlot14;
                    keyK.codes = codesSlot14;
                    break;
                case m:
                    primaryKey.label = "\u3111";
                    primaryKey.codes = codesSlot15;
                    keyK.codes = codesSlot15;
                    break;
                case X:
                    primaryKey.label = "\u3112";
                    primaryKey.codes = codesSlot16;
                    keyK.codes = codesSlot16;
                    break;
                case ZHI:
                    primaryKey.label = "\u3113";
                    primaryKey.codes = codesSlot17;
                    keyK.codes = codesSlot17;
                    break;
                case CHI:
                    primaryKey.label = "\u3114";
                    primaryKey.codes = codesSlot18;
                    keyK.codes = codesSlot18;
                    break;
                case SHI:
                    primaryKey.label = "\u3115";
                    primaryKey.codes = codesSlot19;
                    keyK.codes = codesSlot19;
                    break;
                case RI:
                    primaryKey.label = "\u3116";
                    primaryKey.codes = codesSlot20;
                    keyK.codes = codesSlot20;
                    break;
                case ZI:
                    primaryKey.label = "\u3117";
                    primaryKey.codes = codesSlot22;
                    keyK.codes = codesSlot22;
                    break;
                case CI:
                    primaryKey.label = "\u3118";
                    primaryKey.codes = codesSlot23;
                    keyK.codes = codesSlot23;
                    break;
                case SI:
                    primaryKey.label = "\u3119";
                    primaryKey.codes = codesSlot24;
                    keyK.codes = codesSlot24;
                    break;
                default:
                    break;
            }
            // Division comes first: at width 1085, 1085 / 10 = 108, and × 6 gives 648, not 651.
            // The height is multiplied again on each call.
            primaryKey.width = keyboardWidth / 10 * 6;
            primaryKey.height = primaryKey.height * 4;
            // Keys 2 to 24, the rest of columns 0 to 5, lose label and width so the wide
            // primaryKey has the space.
            keySecond.label = "";
            keyThird.label = "";
            keyFourth.label = "";
            keyFifth.label = "";
            keySixth.label = "";
            keySeventh.label = "";
            keyEighth.label = "";
            keyNinth.label = "";
            keyTenth.label = "";
            keyEleventh.label = "";
            keyTwelfth.label = "";
            keyThirteenth.label = "";
            keyFourteenth.label = "";
            keyFifteenth.label = "";
            keySixteenth.label = "";
            keySeventeenth.label = "";
            keyEighteenth.label = "";
            keyNineteenth.label = "";
            keyTwentieth.label = "";
            keyTwentyFirst.label = "";
            keyTwentySecond.label = "";
            keyTwentyThird.label = "";
            keyTwentyFourth.label = "";
            keySecond.width = 0;
            keyThird.width = 0;
            keyFourth.width = 0;
            keyFifth.width = 0;
            keySixth.width = 0;
            keySeventh.width = 0;
            keyEighth.width = 0;
            keyNinth.width = 0;
            keyTenth.width = 0;
            keyEleventh.width = 0;
            keyTwelfth.width = 0;
            keyThirteenth.width = 0;
            keyFourteenth.width = 0;
            keyFifteenth.width = 0;
            keySixteenth.width = 0;
            keySeventeenth.width = 0;
            keyEighteenth.width = 0;
            keyNineteenth.width = 0;
            keyTwentieth.width = 0;
            keyTwentyFirst.width = 0;
            keyTwentySecond.width = 0;
            keyTwentyThird.width = 0;
            keyTwentyFourth.width = 0;
            // The twelve finals, slots 29 to 40, take keys 25 to J in order, down columns 6, 7 and
            // 8. These keys keep the widths they had before, for example keyboardWidth / 10 after
            // layoutZhuyinKeys.
            keyTwentyFifth.label = "\u311a";
            keyTwentyFifth.codes = codesSlot29;
            keyTwentySixth.label = "\u311b";
            keyTwentySixth.codes = codesSlot30;
            keyA.label = "\u311c";
            keyA.codes = codesSlot31;
            keyB.label = "\u311d";
            keyB.codes = codesSlot32;
            keyC.label = "\u311e";
            keyC.codes = codesSlot33;
            keyD.label = "\u311f";
            keyD.codes = codesSlot34;
            keyE.label = "\u3120";
            keyE.codes = codesSlot35;
            keyF.label = "\u3121";
            keyF.codes = codesSlot36;
            keyG.label = "\u3122";
            keyG.codes = codesSlot37;
            keyH.label = "\u3123";
            keyH.codes = codesSlot38;
            keyI.label = "\u3124";
            keyI.codes = codesSlot39;
            keyJ.label = "\u3125";
            keyJ.codes = codesSlot40;
            // keyK keeps the initial's codes from the switch above under a blank label; keyL to
            // keyN in column 9 carry YI, WU and YU.
            keyK.label = "";
            keyL.label = "\u3127";
            keyL.codes = codesSlot26;
            keyM.label = "\u3128";
            keyM.codes = codesSlot27;
            keyN.label = "\u3129";
            keyN.codes = codesSlot28;
        }
    }

    public boolean isSmiley() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_smiley || keyboardId == R.xml.keyboard_smiley_hc;
    }

    /**
     * Routes a letter code by numeric range: B to L go to changeKeyOne, G to X to changeKeyTwo,
     * and ZHI to SI to changeKeyThree. Column 8 then becomes a blank key plus the three medials,
     * and column 9 is pushed off the right edge. Medials YI to YU get the same double-wide view as
     * in changeKeyMode3.
     */
    public void changeKeyMode2(int letterWord) {
        DebugLog.log("changekeyMode2+" + letterWord);
        resetWidth();
        // Requires a key with code -999 whose label is not null; otherwise this log call throws
        // before anything changes.
        DebugLog.log(specialKey.label.toString());
        if (letterWord >= KeyCode.B.getCode() && letterWord <= KeyCode.SI.getCode()) {
            if (letterWord >= KeyCode.B.getCode() && letterWord <= KeyCode.L.getCode()) {
                changeKeyOne(letterWord);
            } else if (letterWord >= KeyCode.G.getCode() && letterWord <= KeyCode.X.getCode()) {
                changeKeyTwo(letterWord);
            } else if (letterWord >= KeyCode.ZHI.getCode() && letterWord <= KeyCode.SI.getCode()) {
                changeKeyThree(letterWord);
            }
            // keyG keeps the initial's codes that the changeKey method just set, under a blank
            // label. Pressing it therefore takes ZhuyinKey's blank-label path while it carries the
            // initial's codes. keyH, keyI and keyJ take the YI, WU and YU slots at x 4W/5 from the
            // base grid.
            keyK.x = keyboardWidth;
            keyL.x = keyboardWidth;
            keyM.x = keyboardWidth;
            keyN.x = keyboardWidth;
            keyG.label = " ";
            keyG.width = keyboardWidth / 5;
            keyH.label = "\u3127";
            keyH.codes = codesSlot26;
            keyH.width = keyboardWidth / 5;
            keyI.label = "\u3128";
            keyI.codes = codesSlot27;
            keyI.width = keyboardWidth / 5;
            keyJ.label = "\u3129";
            keyJ.codes = codesSlot28;
            keyJ.width = keyboardWidth / 5;
            keyK.label = "";
            keyK.width = 0;
            keyL.label = "";
            keyL.width = 0;
            keyM.label = "";
            keyM.width = 0;
            keyN.label = "";
            keyN.width = 0;
        } else if (letterWord >= KeyCode.YI.getCode() && letterWord <= KeyCode.YU.getCode()) {
            layoutRowFour();
            switch (KeyCode.fromCode(letterWord)) {
                case YI:
                    keyTwentyFifth.label = "\u3127";
                    keyTwentyFifth.codes = codesSlot26;
                    break;
                case WU:
                    keyTwentyFifth.label = "\u3128";
                    keyTwentyFifth.codes = codesSlot27;
                    break;
                case YU:
                    keyTwentyFifth.label = "\u3129";
                    keyTwentyFifth.codes = codesSlot28;
                    break;
                default:
                    break;
            }
            keyTwentySixth.label = "";
            keyA.label = "";
            keyB.label = "";
            keyC.label = "";
            keyD.label = "";
            keyE.label = "";
            keyF.label = "";
            keyG.label = "";
            keyH.label = "";
            keyI.label = "";
            keyJ.label = "";
            keyK.label = "";
            keyL.label = "";
            keyM.label = "";
            keyN.label = "";
            keyTwentySixth.width = 0;
            keyA.width = 0;
            keyB.width = 0;
            keyC.width = 0;
            keyD.width = 0;
            keyE.width = 0;
            keyF.width = 0;
            keyG.width = 0;
            keyH.width = 0;
            keyI.width = 0;
            keyJ.width = 0;
            keyK.width = 0;
            keyL.width = 0;
            keyM.width = 0;
            keyN.width = 0;
            keyTwentyFifth.width = keyboardWidth * 2 / 5;
            keyTwentyFifth.height = keyK.height * 4;
        }
    }

    public boolean isSymbolsCh1() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_symbols_ch1 || keyboardId == R.xml.keyboard_symbols_ch1_hc;
    }

    public boolean isSymbolsCh2() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_symbols_ch2 || keyboardId == R.xml.keyboard_symbols_ch2_hc;
    }

    public boolean isSymbolsCh3() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_symbols_ch3 || keyboardId == R.xml.keyboard_symbols_ch3_hc;
    }

    public boolean isSymbolsCh4() {
        DebugLog.trace();
        return keyboardId == R.xml.keyboard_symbols_ch4 || keyboardId == R.xml.keyboard_symbols_ch4_hc;
    }

    /**
     * True for any of the seven symbol, shifted-symbol, smiley and ch1 to ch4 layouts, each under
     * either of its two ids.
     */
    public boolean isSpecialLayout() {
        DebugLog.trace();
        return isSymbols()
                || isSymbolsShift()
                || isSmiley()
                || isSymbolsCh1()
                || isSymbolsCh2()
                || isSymbolsCh3()
                || isSymbolsCh4();

    }

    /**
     * Returns the count captured when the code-10 key was parsed, or 0 if the layout has none.
     */
    public int getKeyCount() {
        DebugLog.trace();
    	return keyCount;
    }

    public boolean isEscapeActive() {
        DebugLog.trace();
    	return escapeActive;
    }

    /**
     * Writes a default into each EmotionActivity emotionText field that is null, then labels
     * emoticon keys 1 to 14 from the emotionName fields, with a default for each null one. The
     * keyboard's XML must define every code from 9001 to 9014; a missing one leaves its field null
     * and the label write throws.
     */
    public void applyEmoticonLabels() {
        DebugLog.log("EmotionActivity.emotionName1 =" + EmotionActivity.emotionName1);
        if(EmotionActivity.emotionText1 == null)
        	EmotionActivity.emotionText1 =":)";
        if(EmotionActivity.emotionText2 == null)
        	EmotionActivity.emotionText2 =":-)";
        if(EmotionActivity.emotionText3 == null)
        	EmotionActivity.emotionText3 =":(";
        if(EmotionActivity.emotionText4 == null)
        	EmotionActivity.emotionText4 =":o";
        if(EmotionActivity.emotionText5== null)
        	EmotionActivity.emotionText5 =":-o";
        if(EmotionActivity.emotionText6== null)
        	EmotionActivity.emotionText6 =":p";
        if(EmotionActivity.emotionText7== null)
        	EmotionActivity.emotionText7 =":-I";
        if(EmotionActivity.emotionText8== null)
        	EmotionActivity.emotionText8 ="QAQ";
        if(EmotionActivity.emotionText9== null)
        	EmotionActivity.emotionText9 ="A_A";
        if(EmotionActivity.emotionText10== null)
        	EmotionActivity.emotionText10 ="T0T";
        if(EmotionActivity.emotionText11== null)
        	EmotionActivity.emotionText11 ="lol";
        if(EmotionActivity.emotionText12== null)
        	EmotionActivity.emotionText12 ="wow";
        if(EmotionActivity.emotionText13== null)
        	EmotionActivity.emotionText13 ="GJ";
        if(EmotionActivity.emotionText14== null)
        	EmotionActivity.emotionText14 ="XD";

        // Each name is used as the label whenever it is not null, even when it is an empty string.
        if (EmotionActivity.emotionName1 == null) {
            emoticonKey1.label = ":)";
        } else {
            emoticonKey1.label = EmotionActivity.emotionName1;
        }

        if (EmotionActivity.emotionName2 == null) {
            emoticonKey2.label = ":-)";
            EmotionActivity.emotionName2 =":-)";
        } else {
            emoticonKey2.label = EmotionActivity.emotionName2;
        }

        if (EmotionActivity.emotionName3 == null) {
            emoticonKey3.label = ":(";
            EmotionActivity.emotionName3 =":(";
        } else {
            emoticonKey3.label = EmotionActivity.emotionName3;
        }

        if (EmotionActivity.emotionName4  == null) {
            emoticonKey4.label = ":o";
            EmotionActivity.emotionName4 =":o";
        } else {
            emoticonKey4.label = EmotionActivity.emotionName4;
        }
        if (EmotionActivity.emotionName5 == null) {
            emoticonKey5.label = ":-o";
            EmotionActivity.emotionName5 =":-o";
        } else {
            emoticonKey5.label = EmotionActivity.emotionName5;
        }
        if (EmotionActivity.emotionName6 == null) {
            emoticonKey6.label = ":P";
            EmotionActivity.emotionName6 =":P";
        } else {
            emoticonKey6.label = EmotionActivity.emotionName6;
        }

        if (EmotionActivity.emotionName7 == null) {
            emoticonKey7.label = ":-I";
            EmotionActivity.emotionName7 =":-I";
        } else {
            emoticonKey7.label = EmotionActivity.emotionName7;
        }

        if (EmotionActivity.emotionName8 == null) {
            emoticonKey8.label = "QAQ";
            EmotionActivity.emotionName8 ="QAQ";
        } else {
            emoticonKey8.label = EmotionActivity.emotionName8;
        }

        if (EmotionActivity.emotionName9  == null) {
            emoticonKey9.label = "A_A";
            EmotionActivity.emotionName9 ="A_A";
        } else {
            emoticonKey9.label = EmotionActivity.emotionName9;
        }

        if (EmotionActivity.emotionName10 == null) {
            emoticonKey10.label = "TOT";
            EmotionActivity.emotionName10 ="TOT";
        } else {
            emoticonKey10.label = EmotionActivity.emotionName10;
        }

        if (EmotionActivity.emotionName11 == null) {
            emoticonKey11.label = "lol";
            EmotionActivity.emotionName11 ="lol";
        } else {
            emoticonKey11.label = EmotionActivity.emotionName11;
        }

        if (EmotionActivity.emotionName12 == null) {
            emoticonKey12.label = "wow";
            EmotionActivity.emotionName12 ="wow";
        } else {
            emoticonKey12.label = EmotionActivity.emotionName12;
        }
        if (EmotionActivity.emotionName13 == null) {
            emoticonKey13.label = "GJ";
            EmotionActivity.emotionName13 ="GJ";
        } else {
            emoticonKey13.label = EmotionActivity.emotionName13;
        }
        if (EmotionActivity.emotionName14 == null) {
            emoticonKey14.label = "XD";
            EmotionActivity.emotionName14 ="XD";
        } else {
            emoticonKey14.label = EmotionActivity.emotionName14;
        }

        DebugLog.log("EmotionActivity.emotionText1;" + EmotionActivity.emotionText1);

    }

    /**
     * Key subclass whose press hook also reports the key to BaseSliderIme through its static
     * delayedKeyCode and pendingFlag fields. It decides by label, not by codes, so it follows
     * whatever label the layout methods set last.
     */
    static class ZhuyinKey extends Keyboard.Key {
        public ZhuyinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }


        /**
         * The base Key method only flips pressed; this override sets the IME's static state first.
         */
        @Override public void onPressed() {
       DebugLog.trace();

       // A key with no label only toggles pressed.
       if(label == null){
          pressed = !pressed;
           return;
       }else if(label.equals(" ")){

           // A blank label, as on primaryKey after updateSingleKey or on keyG after
           // changeKeyMode2, records -100. It raises pendingFlag from 0 to 1 and leaves any other
           // value alone.
           BaseSliderIme.delayedKeyCode = -100;

           if(BaseSliderIme.pendingFlag ==0)
           BaseSliderIme.pendingFlag =1;
       }else{

           if(label.equals("\u3127")){
               BaseSliderIme.delayedKeyCode = KeyCode.YI.getCode();
           }else if(label.equals("\u3128")){
               BaseSliderIme.delayedKeyCode = KeyCode.WU.getCode();
           }else if(label.equals("\u3129")){
               BaseSliderIme.delayedKeyCode = KeyCode.YU.getCode();
           }else if(label.equals("\u311a")){
               BaseSliderIme.delayedKeyCode = KeyCode.A.getCode();
           }else if(label.equals("\u311b")){
               BaseSliderIme.delayedKeyCode = KeyCode.O.getCode();
           }else if(label.equals("\u311c")){
               BaseSliderIme.delayedKeyCode = KeyCode.E.getCode();
           }else if(label.equals("\u311d")){
               BaseSliderIme.delayedKeyCode = KeyCode.AE.getCode();
           }else if(label.equals("\u311e")){
               BaseSliderIme.delayedKeyCode = KeyCode.AI.getCode();
           }else if(label.equals("\u311f")){
               BaseSliderIme.delayedKeyCode = KeyCode.EI.getCode();
           }else if(label.equals("\u3120")){
               BaseSliderIme.delayedKeyCode = KeyCode.AO.getCode();
           }else if(label.equals("\u3121")){
               BaseSliderIme.delayedKeyCode = KeyCode.OU.getCode();
           }else if(label.equals("\u3122")){
               BaseSliderIme.delayedKeyCode = KeyCode.AN.getCode();
           }else if(label.equals("\u3123")){
               BaseSliderIme.delayedKeyCode = KeyCode.EN.getCode();
           }else if(label.equals("\u3124")){
               BaseSliderIme.delayedKeyCode = KeyCode.ANG.getCode();
           }else if(label.equals("\u3125")){
               BaseSliderIme.delayedKeyCode = KeyCode.ENG.getCode();
           }else if(label.equals("\u3126")){
               BaseSliderIme.delayedKeyCode = KeyCode.ER.getCode();
           }


           BaseSliderIme.pendingFlag = 0;
       }

            // pressed flips on both press and release, so each press and release pair leaves it
            // where it started.
            pressed = !pressed;
        }

        @Override public void onReleased(boolean inside) {
            pressed = !pressed;

        }

    }


    /**
     * Restores the full ten-column grid. Each key gets its own slot's codes and a label matching
     * that slot, a width of keyboardWidth / 10, its column's x, and one-row heights for the four
     * keys the change methods stretch. Call it before switching views, because the change methods
     * multiply heights, zero widths and move column 9 in ways that only this method resets.
     */
    public void layoutZhuyinKeys() {

        DebugLog.trace();
    	resetWidth();

        primaryKey.label = "\u3105";
        keySecond.label = "\u3106";
        keyThird.label = "\u3107";
        keyFourth.label = "\u3108";
        keyFifth.label = "\u3109";
        keySixth.label = "\u310a";
        keySeventh.label = "\u310b";
        keyEighth.label = "\u310c";
        keyNinth.label = "\u02c7";
        keyTenth.label = "\u310d";
        keyEleventh.label = "\u310e";
        keyTwelfth.label = "\u310f";
        keyThirteenth.label = "\u02cb";
        keyFourteenth.label = "\u3110";
        keyFifteenth.label = "\u3111";
        keySixteenth.label = "\u3112";
        keySeventeenth.label = "\u3113";
        keyEighteenth.label = "\u3114";
        keyNineteenth.label = "\u3115";
        keyTwentieth.label = "\u3116";
        keyTwentyFirst.label = "\u02ca";
        keyTwentySecond.label = "\u3117";
        keyTwentyThird.label = "\u3118";
        keyTwentyFourth.label = "\u3119";
        keyTwentyFifth.label = "\u02d9";
        keyTwentySixth.label = "\u3127";
        keyA.label = "\u3128";
        keyB.label = "\u3129";
        keyC.label = "\u311a";
        keyD.label = "\u311b";
        keyE.label = "\u311c";
        keyF.label = "\u311d";
        keyG.label = "\u311e";
        keyH.label = "\u311f";
        keyI.label = "\u3120";
        keyJ.label = "\u3121";
        keyK.label = "\u3122";
        keyL.label = "\u3123";
        keyM.label = "\u3124";
        keyN.label = "\u3125";

        primaryKey.codes=codesSlot1;
        keySecond.codes=codesSlot2;
        keyThird.codes=codesSlot3;
        keyFourth.codes=codesSlot4;
        keyFifth.codes=codesSlot5;
        keySixth.codes=codesSlot6;
        keySeventh.codes=codesSlot7;
        keyEighth.codes=codesSlot8;
        keyNinth.codes=codesSlot9;
        keyTenth.codes=codesSlot10;
        keyEleventh.codes=codesSlot11;
        keyTwelfth.codes=codesSlot12;
        keyThirteenth.codes=codesSlot13;
        keyFourteenth.codes=codesSlot14;
        keyFifteenth.codes=codesSlot15;
        keySixteenth.codes=codesSlot16;
        keySeventeenth.codes=codesSlot17;
        keyEighteenth.codes=codesSlot18;
        keyNineteenth.codes=codesSlot19;
        keyTwentieth.codes=codesSlot20;
        keyTwentyFirst.codes=codesSlot21;
        keyTwentySecond.codes=codesSlot22;
        keyTwentyThird.codes=codesSlot23;
        keyTwentyFourth.codes=codesSlot24;
        keyTwentyFifth.codes=codesSlot25;
        keyTwentySixth.codes=codesSlot26;
        keyA.codes=codesSlot27;
        keyB.codes=codesSlot28;
        keyC.codes=codesSlot29;
        keyD.codes=codesSlot30;
        keyE.codes=codesSlot31;
        keyF.codes=codesSlot32;
        keyG.codes=codesSlot33;
        keyH.codes=codesSlot34;
        keyI.codes=codesSlot35;
        keyJ.codes=codesSlot36;
        keyK.codes=codesSlot37;
        keyL.codes=codesSlot38;
        keyM.codes=codesSlot39;
        keyN.codes=codesSlot40;

    	// At width 1080 each key is 108 wide.
    	primaryKey.width = keyboardWidth/10;
    	keySecond.width = keyboardWidth/10;
    	keyThird.width = keyboardWidth/10;
    	keyFourth.width = keyboardWidth/10;
    	keyFifth.width = keyboardWidth/10;
    	keySixth.width = keyboardWidth/10;
    	keySeventh.width = keyboardWidth/10;
    	keyEighth.width = keyboardWidth/10;
    	keyNinth.width = keyboardWidth/10;
    	keyTenth.width = keyboardWidth/10;
    	keyEleventh.width = keyboardWidth/10;
    	keyTwelfth.width = keyboardWidth/10;
    	keyThirteenth.width = keyboardWidth/10;
    	keyFourteenth.width = keyboardWidth/10;
    	keyFifteenth.width = keyboardWidth/10;
    	keySixteenth.width = keyboardWidth/10;
    	keySeventeenth.width = keyboardWidth/10;
    	keyEighteenth.width = keyboardWidth/10;
    	keyNineteenth.width = keyboardWidth/10;
    	keyTwentieth.width = keyboardWidth/10;
    	keyTwentyFirst.width = keyboardWidth/10;
    	keyTwentySecond.width = keyboardWidth/10;
    	keyTwentyThird.width = keyboardWidth/10;
    	keyTwentyFourth.width = keyboardWidth/10;
    	keyTwentyFifth.width = keyboardWidth/10;
    	keyTwentySixth.width = keyboardWidth/10;
    	keyA.width = keyboardWidth/10;
    	keyB.width = keyboardWidth/10;
    	keyC.width = keyboardWidth/10;
    	keyD.width = keyboardWidth/10;
    	keyE.width = keyboardWidth/10;
    	keyF.width = keyboardWidth/10;
    	keyG.width = keyboardWidth/10;
    	keyH.width = keyboardWidth/10;
    	keyI.width = keyboardWidth/10;
    	keyJ.width = keyboardWidth/10;
    	keyK.width = keyboardWidth/10;
    	keyL.width = keyboardWidth/10;
    	keyM.width = keyboardWidth/10;
    	keyN.width = keyboardWidth/10;

        // Four keys share each x, c × keyboardWidth / 10 for column c. Multiplying before dividing
        // keeps the position exact: 1085 × 9 / 10 = 976 rather than 9 × 108 = 972. This also
        // brings keyK to keyN back from x = keyboardWidth.
        primaryKey.x = keyboardWidth * 0 / 10;
        keySecond.x = keyboardWidth * 0 / 10;
        keyThird.x = keyboardWidth * 0 / 10;
        keyFourth.x = keyboardWidth * 0 / 10;
        keyFifth.x = keyboardWidth * 1 / 10;
        keySixth.x = keyboardWidth * 1 / 10;
        keySeventh.x = keyboardWidth * 1 / 10;
        keyEighth.x = keyboardWidth * 1 / 10;
        keyNinth.x = keyboardWidth * 2 / 10;
        keyTenth.x = keyboardWidth * 2 / 10;
        keyEleventh.x = keyboardWidth * 2 / 10;
        keyTwelfth.x = keyboardWidth * 2 / 10;
        keyThirteenth.x = keyboardWidth * 3 / 10;
        keyFourteenth.x = keyboardWidth * 3 / 10;
        keyFifteenth.x = keyboardWidth * 3 / 10;
        keySixteenth.x = keyboardWidth * 3 / 10;
        keySeventeenth.x = keyboardWidth * 4 / 10;
        keyEighteenth.x = keyboardWidth * 4 / 10;
        keyNineteenth.x = keyboardWidth * 4 / 10;
        keyTwentieth.x = keyboardWidth * 4 / 10;
        keyTwentyFirst.x = keyboardWidth * 5 / 10;
        keyTwentySecond.x = keyboardWidth * 5 / 10;
        keyTwentyThird.x = keyboardWidth * 5 / 10;
        keyTwentyFourth.x = keyboardWidth * 5 / 10;
        keyTwentyFifth.x = keyboardWidth * 6 / 10;
        keyTwentySixth.x = keyboardWidth * 6 / 10;
        keyA.x = keyboardWidth * 6 / 10;
        keyB.x = keyboardWidth * 6 / 10;
        keyC.x = keyboardWidth * 7 / 10;
        keyD.x = keyboardWidth * 7 / 10;
        keyE.x = keyboardWidth * 7 / 10;
        keyF.x = keyboardWidth * 7 / 10;
        keyG.x = keyboardWidth * 8 / 10;
        keyH.x = keyboardWidth * 8 / 10;
        keyI.x = keyboardWidth * 8 / 10;
        keyJ.x = keyboardWidth * 8 / 10;
        keyK.x = keyboardWidth * 9 / 10;
        keyL.x = keyboardWidth * 9 / 10;
        keyM.x = keyboardWidth * 9 / 10;
        keyN.x = keyboardWidth * 9 / 10;

    	// primaryKey, keyNinth, keySeventeenth and keyTwentyFifth are the only keys the change
    	// methods stretch. keyK, whose height nothing here changes, supplies the one-row height.
    	primaryKey.height = keyK.height;
    	keySeventeenth.height = keyK.height;
    	keyNinth.height = keyK.height;
    	keyTwentyFifth.height = keyK.height;
    }

    /**
     * Finals layout used after changeKeyOne: columns 2, 4 and 6 take slots 29 to 32, 33 to 36 and
     * 37 to 40, each at width / 5. Columns 3, 5 and 7 lose both width and label, and column 1
     * loses only its width. Column 0 and columns 8 and 9 are left as they are.
     */
    public void layoutRowOne(){
    	 DebugLog.trace();
        keyFifth.width =0;
        keySixth.width=0;
        keySeventh.width=0;
        keyEighth.width=0;

        keyNinth.label = "\u311a";
        keyTenth.label = "\u311b";
        keyEleventh.label = "\u311c";
        keyTwelfth.label = "\u311d";

        keyNinth.width = keyboardWidth/5;
        keyTenth.width = keyboardWidth/5;
        keyEleventh.width= keyboardWidth/5;
        keyTwelfth.width= keyboardWidth/5;

        keyNinth.codes =codesSlot29;
        keyTenth.codes=codesSlot30;
        keyEleventh.codes= codesSlot31;
        keyTwelfth.codes= codesSlot32;
        keyThirteenth.label = "";
        keyFourteenth.label = "";
        keyFifteenth.label = "";
        keySixteenth.label = "";
        keyThirteenth.width = 0;
        keyFourteenth.width = 0;
        keyFifteenth.width = 0;
        keySixteenth.width = 0;
        keySeventeenth.label = "\u311e";
        keyEighteenth.label = "\u311f";
        keyNineteenth.label = "\u3120";
        keyTwentieth.label = "\u3121";
        keySeventeenth.width = keyboardWidth/5;
        keyEighteenth.width = keyboardWidth/5;
        keyNineteenth.width= keyboardWidth/5;
        keyTwentieth.width= keyboardWidth/5;
        keySeventeenth.codes =codesSlot33;
        keyEighteenth.codes= codesSlot34;
        keyNineteenth.codes= codesSlot35;
        keyTwentieth.codes= codesSlot36;
        keyTwentyFirst.width = 0;
        keyTwentySecond.width = 0;
        keyTwentyThird.width = 0;
        keyTwentyFourth.width = 0;
        keyTwentyFirst.label ="";
        keyTwentySecond.label ="";
        keyTwentyThird.label ="";
        keyTwentyFourth.label ="";


        keyTwentyFifth.label = "\u3122";
        keyTwentySixth.label = "\u3123";
        keyA.label = "\u3124";
        keyB.label = "\u3125";
        keyTwentyFifth.width = keyboardWidth/5;
        keyTwentySixth.width= keyboardWidth/5;
        keyA.width= keyboardWidth/5;
        keyB.width=keyboardWidth/5;
        keyTwentyFifth.codes = codesSlot37;
        keyTwentySixth.codes = codesSlot38;
        keyA.codes = codesSlot39;
        keyB.codes = codesSlot40;


        	keyC.width = 0;
            keyD.width = 0;
            keyE.width = 0;
            keyF.width = 0;
            keyC.label="";
            keyD.label="";
            keyE.label="";
            keyF.label="";
    }

    /**
     * Finals layout used after changeKeyTwo: columns 0, 4 and 6 take slots 29 to 32, 33 to 36 and
     * 37 to 40 at width / 5. Columns 1, 5 and 7 lose width and label, column 3 only its width.
     * Column 2, which holds the initial, is left as changeKeyTwo set it.
     */
    public void layoutRowTwo(){

        DebugLog.trace();

        primaryKey.width = keyboardWidth/5;
        keySecond.width =keyboardWidth/5;
        keyThird.width = keyboardWidth/5;
        keyFourth.width = keyboardWidth/5;
        keyFifth.width=0;
        keySixth.width=0;
        keySeventh.width=0;
        keyEighth.width=0;

        primaryKey.label="\u311a";
        keySecond.label="\u311b";
        keyThird.label="\u311c";
        keyFourth.label="\u311d";
        primaryKey.codes=codesSlot29;
        keySecond.codes=codesSlot30;
        keyThird.codes=codesSlot31;
        keyFourth.codes=codesSlot32;

        keyFifth.label ="";
        keySixth.label ="";
        keySeventh.label ="";
        keyEighth.label ="";


        keyThirteenth.width=0;
        keyFourteenth.width=0;
        keyFifteenth.width=0;
        keySixteenth.width=0;

        keySeventeenth.label = "\u311e";
        keyEighteenth.label = "\u311f";
        keyNineteenth.label = "\u3120";
        keyTwentieth.label = "\u3121";
        keySeventeenth.width = keyboardWidth/5;
        keyEighteenth.width = keyboardWidth/5;
        keyNineteenth.width= keyboardWidth/5;
        keyTwentieth.width= keyboardWidth/5;
        keySeventeenth.codes =codesSlot33;
        keyEighteenth.codes= codesSlot34;
        keyNineteenth.codes= codesSlot35;
        keyTwentieth.codes= codesSlot36;

        keyTwentyFirst.width = 0;
        keyTwentySecond.width = 0;
        keyTwentyThird.width = 0;
        keyTwentyFourth.width = 0;

        keyTwentyFirst.label ="";
        keyTwentySecond.label ="";
        keyTwentyThird.label ="";
        keyTwentyFourth.label ="";


        keyTwentyFifth.label = "\u3122";
        keyTwentySixth.label = "\u3123";
        keyA.label = "\u3124";
        keyB.label = "\u3125";
        keyTwentyFifth.width = keyboardWidth/5;
        keyTwentySixth.width= keyboardWidth/5;
        keyA.width= keyboardWidth/5;
        keyB.width=keyboardWidth/5;

        keyTwentyFifth.codes = codesSlot37;
        keyTwentySixth.codes = codesSlot38;
        keyA.codes = codesSlot39;
        keyB.codes = codesSlot40;

        	keyC.width = 0;
            keyD.width = 0;
            keyE.width = 0;
            keyF.width = 0;
            keyC.label="";
            keyD.label="";
            keyE.label="";
            keyF.label="";
    }

    /**
     * Finals layout used after changeKeyThree: columns 0, 2 and 6 take slots 29 to 32, 33 to 36
     * and 37 to 40 at width / 5. Columns 1, 3 and 7 lose width and label, column 5 only its width.
     * Column 4, which holds the initial, is left alone.
     */
    public void layoutRowThree(){

    	DebugLog.trace();

        primaryKey.width = keyboardWidth/5;
        keySecond.width =keyboardWidth/5;
        keyThird.width = keyboardWidth/5;
        keyFourth.width = keyboardWidth/5;
        keyFifth.width=0;
        keySixth.width=0;
        keySeventh.width=0;
        keyEighth.width=0;

        primaryKey.label="\u311a";
        keySecond.label="\u311b";
        keyThird.label="\u311c";
        keyFourth.label="\u311d";
        primaryKey.codes=codesSlot29;
        keySecond.codes=codesSlot30;
        keyThird.codes=codesSlot31;
        keyFourth.codes=codesSlot32;
        keyFifth.label ="";
        keySixth.label ="";
        keySeventh.label ="";
        keyEighth.label ="";

        keyNinth.width = keyboardWidth/5;
        keyTenth.width =keyboardWidth/5;
        keyEleventh.width = keyboardWidth/5;
        keyTwelfth.width = keyboardWidth/5;
        keyThirteenth.width=0;
        keyFourteenth.width=0;
        keyFifteenth.width=0;
        keySixteenth.width=0;

        keyNinth.label = "\u311e";
        keyTenth.label = "\u311f";
        keyEleventh.label = "\u3120";
        keyTwelfth.label = "\u3121";
        keyNinth.codes =codesSlot33;
        keyTenth.codes= codesSlot34;
        keyEleventh.codes= codesSlot35;
        keyTwelfth.codes= codesSlot36;
        keyThirteenth.label = "";
        keyFourteenth.label = "";
        keyFifteenth.label = "";
        keySixteenth.label = "";

        keyTwentyFirst.width = 0;
        keyTwentySecond.width = 0;
        keyTwentyThird.width = 0;
        keyTwentyFourth.width = 0;


        keyTwentyFifth.label = "\u3122";
        keyTwentySixth.label = "\u3123";
        keyA.label = "\u3124";
        keyB.label = "\u3125";
        keyTwentyFifth.width = keyboardWidth/5;
        keyTwentySixth.width= keyboardWidth/5;
        keyA.width= keyboardWidth/5;
        keyB.width=keyboardWidth/5;

        keyTwentyFifth.codes = codesSlot37;
        keyTwentySixth.codes = codesSlot38;
        keyA.codes = codesSlot39;
        keyB.codes = codesSlot40;

        	keyC.width = 0;
            keyD.width = 0;
            keyE.width = 0;
            keyF.width = 0;
            keyC.label="";
            keyD.label="";
            keyE.label="";
            keyF.label="";
    }

    /**
     * Base of the medial view: columns 0, 2 and 4 take slots 29 to 32, 33 to 36 and 37 to 40 at
     * width / 5, and columns 1, 3 and 5 are blanked and zeroed. The callers fill columns 6 to 9
     * themselves. Heights stretched by an earlier view stay as they are.
     */
    public void layoutRowFour(){

    	DebugLog.trace();

        primaryKey.label="\u311a";
        keySecond.label="\u311b";
        keyThird.label="\u311c";
        keyFourth.label="\u311d";
        keyFifth.label ="";
        keySixth.label ="";
        keySeventh.label ="";
        keyEighth.label ="";
        keyNinth.label = "\u311e";
        keyTenth.label = "\u311f";
        keyEleventh.label = "\u3120";
        keyTwelfth.label = "\u3121";
        keyThirteenth.label = "";
        keyFourteenth.label = "";
        keyFifteenth.label = "";
        keySixteenth.label = "";

        keySeventeenth.label = "\u3122";
        keyEighteenth.label = "\u3123";
        keyNineteenth.label = "\u3124";
        keyTwentieth.label = "\u3125";
        keyTwentyFirst.label ="";
        keyTwentySecond.label ="";
        keyTwentyThird.label ="";
        keyTwentyFourth.label ="";

    	primaryKey.width = keyboardWidth/5;
    	keySecond.width = keyboardWidth/5;
        keyThird.width = keyboardWidth/5;
        keyFourth.width = keyboardWidth/5;
        keyFifth.width=0;
        keySixth.width=0;
        keySeventh.width=0;
        keyEighth.width=0;
        keyNinth.width = keyboardWidth/5;
        keyTenth.width =keyboardWidth/5;
        keyEleventh.width = keyboardWidth/5;
        keyTwelfth.width = keyboardWidth/5;
        keyThirteenth.width=0;
        keyFourteenth.width=0;
        keyFifteenth.width=0;
        keySixteenth.width=0;
        keySeventeenth.width = keyboardWidth/5;
        keyEighteenth.width = keyboardWidth/5;
        keyNineteenth.width= keyboardWidth/5;
        keyTwentieth.width= keyboardWidth/5;
        keyTwentyFirst.width = 0;
        keyTwentySecond.width = 0;
        keyTwentyThird.width = 0;
        keyTwentyFourth.width = 0;


        primaryKey.codes=codesSlot29;
        keySecond.codes=codesSlot30;
        keyThird.codes=codesSlot31;
        keyFourth.codes=codesSlot32;
        keyNinth.codes= codesSlot33;
        keyTenth.codes=codesSlot34;
        keyEleventh.codes=codesSlot35;
        keyTwelfth.codes=codesSlot36;
        keySeventeenth.codes = codesSlot37;
        keyEighteenth.codes = codesSlot38;
        keyNineteenth.codes = codesSlot39;
        keyTwentieth.codes = codesSlot40;
    }

    /**
     * Only emits a trace entry; it reads no layout state.
     */
    public void logLayout() {
        DebugLog.trace();
    }


}
