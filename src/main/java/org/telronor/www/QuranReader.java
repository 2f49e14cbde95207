/*
 * Loads one chapter's verses from asset XML files into two arrays: the Arabic text and a
 * translation chosen through the "bahasa" preferences. set clears the lists, builds the file name,
 * reads the Arabic file and then the translation file, and publishes the results through
 * qrToArray. arab and indonesia hold a single empty string until set runs. GetSuratLength counts a
 * chapter's verses without touching this state.
 */
package org.telronor.www;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("ParserError")
public class QuranReader {

	private String xmlFile;
	public String[] arab = { "" };
	public String[] indonesia = { "" };
	private List<String> dataArabic = new ArrayList<String>();
	private List<String> dataIndonesian = new ArrayList<String>();
	Context Mycontext = null;

	public QuranReader(Context context) {
		Mycontext = context;
	}

	private void qrToArray() {
		// For every chapter except Chapter001.xml, the fixed string literal is removed from the
		// first Arabic verse; all other verses stay as they were read.
		if (xmlFile.equals("Chapter001.xml") == false) {
			String firstAyat = dataArabic.get(0).replace(
					"\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", "");
			dataArabic.set(0, firstAyat);
		}
		// New arrays are built, so the next set can replace the lists without changing arrays
		// already handed out.
		arab = dataArabic.toArray(new String[dataArabic.size()]);
		indonesia = dataIndonesian.toArray(new String[dataIndonesian.size()]);
	}

	/**
	 * VerseID is one-based, and the list is grown with empty strings so gaps stay blank: VerseID 3
	 * into an empty list gives "", "", then the text.
	 */
	private void arrayFixPositionBaseId(String inputid, String inputAyat,
			String type) {
		int id = Integer.parseInt(inputid);
		id = id - 1;
		List<String> myNewList;
		
		// Only "arab" selects the Arabic list; every other type goes to the translation list.
		if (type.equals("arab")){
			myNewList = dataArabic;
		}
		else{
			myNewList = dataIndonesian;
		}

		// pad the list so that index id exists
		while (myNewList.size() < id + 1) {
			myNewList.add("");
		}

		myNewList.set(id, inputAyat);
	}

	/**
	 * Left-pads with zeros to three digits: "5" gives "005", "114" is unchanged, and longer input
	 * gets no padding.
	 */
	private String getNol(String codeSurat) {
		String nolBelakang = "";
		int kurangNol = 3 - codeSurat.length();
		for (int i = 0; i < kurangNol; i++) {
			nolBelakang = nolBelakang + "0";
		}
		nolBelakang = nolBelakang + codeSurat;
		return nolBelakang;
	}

	public void set(String codeSurat) {
		dataArabic = new ArrayList<String>();
		dataIndonesian = new ArrayList<String>();
		xmlFile = "Chapter" + this.getNol(codeSurat) + ".xml";
		// A failure in either read is only logged, and qrToArray still runs on whatever was read.
		try {
			this.readXmlfile("arab");
			this.readXmlfile("idn");
		} catch (Exception e) {
			System.out.println("eror di readXML" + e.getMessage());
			e.printStackTrace();
		}

		qrToArray();
	}

	private void readXmlfile(String type) throws Exception {

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		AssetManager manager = Mycontext.getAssets();
			// get document
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			
			SharedPreferences bahpref = Mycontext
					.getSharedPreferences("bahasa", Context.MODE_PRIVATE);
			// The stored index 0, 1 or 2 picks the translation folder, and the default 0 is
			// Indonesian.
			int ngr = bahpref.getInt("negara", 0);

			String[] opstionofNgr = { "Indonesian", "English", "Malay" };

			String foldername ;
			if (type.equals("arab")) {
				foldername = "Arabic";
			} else {
				foldername = opstionofNgr[ngr];
			}

			InputStream quranXmlStream = manager.open(foldername + "/"
					+ xmlFile);

			Document quranDom = dBuilder.parse(quranXmlStream);
			quranXmlStream.close();

			NodeList quranNodelist = quranDom.getElementsByTagName("Verse");

			String ayatId;
			int hitungNode = quranNodelist.getLength();
			for (int i = 0; i < hitungNode; i++) {
				Node nodeQuran = quranNodelist.item(i);
				// The verse text is the value of the element's first child node.
				String quranString = nodeQuran.getFirstChild().getNodeValue();
				ayatId = "blank";
				NamedNodeMap quranAttr = nodeQuran.getAttributes();

				for (int d = 0; d < quranAttr.getLength(); d++) {
					Node quranAttrItem = quranAttr.item(d);
					if (quranAttrItem.getNodeName().equals("VerseID")) {
						ayatId = quranAttrItem.getNodeValue();
					}
				}
				// A verse without a VerseID attribute is skipped.
				if (ayatId.equals("blank") == false) {
					this.arrayFixPositionBaseId(ayatId, quranString, type);
				}
			}			
	}

	/**
	 * ID is zero-based: 0 opens Arabic/Chapter001.xml. The result is the number of Verse elements,
	 * or 0 if the file cannot be opened or parsed.
	 */
	public int GetSuratLength(int ID) {

		ID = ID + 1;
		String alamatFile = "Arabic/Chapter" + this.getNol(Integer.toString(ID))
				+ ".xml";
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		AssetManager manager = Mycontext.getAssets();
		int jumlahayat = 0;
		try {
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputStream quranXmlStream = manager.open(alamatFile);
			Document quranDom = dBuilder.parse(quranXmlStream);
			quranXmlStream.close();
			NodeList quranNodelist = quranDom.getElementsByTagName("Verse");
			jumlahayat = quranNodelist.getLength();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jumlahayat;
	}
}
