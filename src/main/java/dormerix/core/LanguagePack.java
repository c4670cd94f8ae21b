package dormerix.core;

import dormerix.core_gui.UIStaticText;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Loads the translated texts of one language from a language pack file.
 */
public class LanguagePack {
	
	private int numStringID;
	private Vector stringHashIDs;
	private Vector stringTranslations;
	private Vector stringTranslationsFonts;
	private int[] stringIDs = null;
	private int[] fontIDs = null;
	public static int currentLanguageID = -1;
	
	/**
	 * Strings must not exceed 2048 characters. The static buffers are shared by every call, so
	 * reads must not overlap.
	 */
	private static final int MAX_STRING_LETTERS=2048;
	private static char charBuffer[] = new char[MAX_STRING_LETTERS];
	private static byte byteBuffer[] = new byte[MAX_STRING_LETTERS];
	private static byte byteBuffer2[] = new byte[MAX_STRING_LETTERS * 2];
	private String[] languageNames;
	private int numLanguages;

	public int getNumLanguages() {
		return numLanguages;
	}

	/**
	 * Returns null if the file cannot be opened or any read fails. currentLanguageID changes only
	 * on success.
	 */
	public static LanguagePack create(String langPackFilename, int selectedLanguage) {
		LanguagePack lp = new LanguagePack();
		InputStream is = null;

		try {
		    System.out.println("LanguagePack info: gameTexts.EEE - null on server !!!");
		    is = FileManager.OpenFile(langPackFilename);
			
			if (is == null) {
				return null;
			}
			
			DataInputStream dis = new DataInputStream(is);
							
			lp.deserializeLanguagePack(dis, selectedLanguage);
			
			dis.close();

			// set the language ID
			currentLanguageID = selectedLanguage;
		   
		} catch(Exception e) {
			Log.DEBUG_LOG(16,"Error when loading lang pack!");
			e.printStackTrace();
			lp = null;
		}

		return lp;
	}

	/**
	 * Only the loaded language's texts are held, so languageID is range-checked but does not
	 * choose the text. The lookup is a linear search by string. An unknown string returns
	 * "NO_STRING_FOUND".
	 */
	public String getTranslatedString(int languageID, String stringHashID) {
		if (languageID>=numLanguages) {
			languageID = 0;
		}
		int i = 0;
		try {     //looks for an occurence of the string id in the stringHashIDs list - when a match is found, the corresponding string translation is returned 
			for (; i<stringHashIDs.size(); i++) {
				String hashString = (String)(stringHashIDs.elementAt(i));
				if (hashString.compareTo(stringHashID) == 0) {
					return (String)(stringTranslations.elementAt(i));
				}	
			}		
		} catch (Exception e) {
			Log.DEBUG_LOG(16,"Exception when taking string: "+languageID+","+stringHashID+","+i);					
			return "NO_STRING_FOUND";
		}
		return "NO_STRING_FOUND";
	}
	
	/**
	 * Layout: an int string count. For each string, an int ID, a byte string and an int font ID.
	 * Then an int language count. For each language, a name in 2-byte characters, one 16-bit
	 * string per string ID, an int font count and byte-string font names. Only selectedLanguage is
	 * decoded; the others are skipped. If it is out of range, stringTranslations stays null.
	 */
	private void deserializeLanguagePack(DataInputStream dis, int selectedLanguage) throws IOException {

		// 3.1 read number of stringIDs
		numStringID = dis.readInt();
		
		Log.DEBUG_LOG(32,"Number of stringIDs = "+numStringID);
	
		// 3.2 allocate string ID array
		stringIDs = new int[numStringID];

		// 3.3 read string IDs
		stringHashIDs = new Vector();
		fontIDs = new int[numStringID];
		for (int i=0; i<numStringID; i++) {
			// read "stringID"
			stringIDs[i] = dis.readInt();
		
			// read "string hash id" (really the string)
			stringHashIDs.addElement(deSerializeString(dis));

			// read "fontID"
			fontIDs[i] = dis.readInt();

			Log.DEBUG_LOG(32,"(StringID, FontID) = "+stringIDs[i]+","+fontIDs[i]);
		}

		// 3.4 read number of languages, get names for all the languages
		numLanguages = dis.readInt();
		Log.DEBUG_LOG(16,"Number of languages = "+numLanguages);
		languageNames = new String[numLanguages];
		stringTranslations = null;
		stringTranslationsFonts = null;
		for (int i=0; i<numLanguages; i++) {
			// 1. read language name
			String languageName = deSerializeString2(dis);
			Log.DEBUG_LOG(16,"Language: "+languageName);
			languageNames[i] = languageName;
			
			// 2. array of strings for specific language
			// 2a. read string translation for each stringID
			if (selectedLanguage == i) {
				stringTranslations = new Vector();				
			}
			for (int k=0; k<numStringID; k++) {
        Log.DEBUG_LOG(32,"Decoding string: "+stringHashIDs.elementAt(k));
				if (selectedLanguage == i) {
				// 1. read string
				String stringTranslation = deSerializeAndDecodeString(dis);

          Log.DEBUG_LOG(32,"String translation: "+stringTranslation+"  [langID,index]="+i+","+k);
  				 stringTranslations.addElement(stringTranslation);
				}
				else {
				skipShortsString(dis);
				}
			} // for each stringID in each language

			// 2b. read number of fonts for this language
			int numFonts = dis.readInt();
			// 2c. get font names
			if (selectedLanguage == i) {
				stringTranslationsFonts = new Vector();				
			}
			Log.DEBUG_LOG(16,"Num fonts for language: "+numFonts);
			for (int j=0; j<numFonts; j++) {
				if (selectedLanguage == i) {
					String fontName = deSerializeString(dis);
					Log.DEBUG_LOG(16,"Font name: "+j+","+fontName);
					stringTranslationsFonts.addElement(fontName);
				}
				else {
					skipString(dis);
				}
			} // for each font

		} // for each language
    
	}

	/**
	 * An int length followed by that many bytes, decoded with the platform default charset.
	 */
	public static String deSerializeString(DataInputStream dis) throws IOException {
		int nameStringLength = dis.readInt();
		dis.read(byteBuffer, 0, nameStringLength);
		return new String(byteBuffer, 0, nameStringLength);
	}
	
	/**
	 * Example: length 3 reads 6 bytes and keeps bytes 1, 3 and 5.
	 */
	public static String deSerializeString2(DataInputStream dis) throws IOException {
		// Reads two-byte characters, keeping only the second byte of each
		int nameStringLength = dis.readInt();
		dis.read(byteBuffer2, 0, nameStringLength*2);
		for (int i=0; i<nameStringLength; i++) {
			byteBuffer[i] = byteBuffer2[i*2+1];
		} // for
		return new String(byteBuffer, 0, nameStringLength);
	}
	
	/**
	 * The length counts 16-bit units. CR LF uses two units but yields one marker character (255),
	 * so the length drops by one. Example: "ab", CR, LF, "c" is 5 units and gives 4 characters. A
	 * CR followed by anything else writes both characters. Requires defaultFont to be loaded.
	 */
	public static String deSerializeAndDecodeString(DataInputStream dis) throws IOException {
		// Reads Unicode strings
		short tempUnicodeChar;
		int nameStringLength = dis.readInt();
    System.out.println(">>>>"+nameStringLength);
		for (int i=0; i<nameStringLength; i++) {
      tempUnicodeChar = dis.readShort();
      if(tempUnicodeChar == 13) {	// carriage return
        tempUnicodeChar = dis.readShort();
        if(tempUnicodeChar == 10) {	// CR followed by LF becomes a single line-break marker
          charBuffer[i] = UIStaticText.LINE_BREAK;
          nameStringLength -= 1;	
        }
        else {
            	charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(13);
                charBuffer[i+1] = ApplicationData.defaultFont.getDecodedCharIndex(tempUnicodeChar);
                i++;
        }
      }
      else {
				charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(tempUnicodeChar);
			}
		} // for

		return new String(charBuffer, 0, nameStringLength);
	}

	public static void skipString(DataInputStream dis) throws IOException {
		int nameStringLength = dis.readInt();
		dis.skip(nameStringLength);
	}

	public static void skipShortsString(DataInputStream dis) throws IOException {
		// Skips Unicode strings
		int nameStringLength = dis.readInt();
		// The length counts 16-bit units, so twice as many bytes are skipped.
		dis.skip(nameStringLength*2);
	}
}
