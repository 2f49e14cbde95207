/*
 * Loads the chapter list from the daftarsurat.xml asset into two parallel 114-slot lists of names
 * and verse counts, indexed by chapter number minus one. Callers must run setS before reading,
 * because until then both lists are empty.
 */
package org.telronor.www;

import android.annotation.SuppressLint;
import android.content.Context;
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

@SuppressLint({ "ParserError", "ParserError" })
public class DaftarSurat {
	
	public List<String> listDaftarSurat = new ArrayList<String>();
	public List<String> listJumlahAyat = new ArrayList<String>();
	Context Mycontext = null;
	
	public DaftarSurat (Context context){
		Mycontext = context;
	}
	// Returns a new array, so changing it does not change the list.
	public String[] getDaftarSurat() {
		String[] hasil = new String[listDaftarSurat.size()];
		listDaftarSurat.toArray(hasil);
		return hasil;
 	}
	
	// Index is zero-based: 0 returns the name stored for ChapterID 1.
	public String getSuratById(int IdS) {
		return listDaftarSurat.get(IdS);
	}
	
	//ad surat
	private void adSurat(String ChapID, String namaSurat, String JumlahAyat) {
		
		// ChapterID is one-based; a non-numeric value or one outside 1..114 throws, which setS
		// catches, and that ends its loop.
		int iDS = Integer.parseInt(ChapID);
		iDS = iDS -1;
		
		listDaftarSurat.set(iDS, namaSurat);
		listJumlahAyat.set(iDS, JumlahAyat);
	}

	// Padding comes first because adSurat uses set, which fails on an index that does not exist
	// yet; on a second call the lists are already full and entries are overwritten.
	public void setS() {
		while (listDaftarSurat.size()  < 114) {
			listDaftarSurat.add("");
		}
		while (listJumlahAyat.size()  < 114) {
			listJumlahAyat.add("");
		}
		
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();		
		AssetManager manager = Mycontext.getAssets();
		try {
			//get document
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputStream daftarSuratStream = manager.open("daftarsurat.xml");
			Document daftarSuratDom = dBuilder.parse(daftarSuratStream);
			daftarSuratStream.close();
			
			NodeList daftarSuratNodelist = daftarSuratDom.getElementsByTagName("Chapter");

			int hitungNode = daftarSuratNodelist.getLength();
			for (int i = 0; i < hitungNode; i++) {
				Node nodeDaftarSurat = daftarSuratNodelist.item(i);
				NamedNodeMap attributes = nodeDaftarSurat.getAttributes();
				
				// The literal "blank" marks a missing attribute, so an attribute whose value is
				// exactly "blank" is also treated as absent.
				String ChapterID ="blank";
				String ChapterName ="blank";
				String JumlahAyat ="blank";
				
				for (int s= 0; s< attributes.getLength(); s++ )  
				{  
					Node theAttribute = attributes.item(s);
					
					if (theAttribute.getNodeName().equals("ChapterID")) {
						ChapterID = theAttribute.getNodeValue();
					} 
					if (theAttribute.getNodeName().equals("ChapterName")) {
						ChapterName = theAttribute.getNodeValue();
					} 
					if (theAttribute.getNodeName().equals("JumlahAyat")) {
						JumlahAyat = theAttribute.getNodeValue();
					} 
				}
				// A chapter that lacks any of the three attributes is skipped, and its slots stay
				// empty strings.
				if ((ChapterID.equals("blank")  == false) && (ChapterName.equals("blank") == false) && (JumlahAyat.equals("blank") == false)){
					this.adSurat(ChapterID, ChapterName, JumlahAyat);
				}
			}
		} catch (Exception e) {
			// A parse or lookup failure is only logged; entries stored before it remain.
			System.out.println("eror di try baru");
			e.printStackTrace();
		}
	}
}
