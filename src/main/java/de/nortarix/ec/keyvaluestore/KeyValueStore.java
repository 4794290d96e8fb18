/*
 * Client for an HTTP key-value service at the address in the kvstore.url system property. get
 * sends button=get with the key in the query; put sends button=store with the key in the query and
 * the value as a POST form body. Both use ISO-8859-1 and return the server's reply text.
 */
package de.nortarix.ec.keyvaluestore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class  KeyValueStore {
	
	/**
	 * Read once at class load; parameters are appended straight after it, so it must end in "?" or
	 * "&".
	 */
	static String base_url = System.getProperty("kvstore.url", "http://kvstore.example:9204/OpenKeyValueStore/plain.jsp?");
	
	public String get(String key) {
		String returned = "";
		BufferedReader in = null;
		try{
			// String.valueOf turns a null key into the literal key "null".
			String getdata = "button=get&key=" + URLEncoder.encode(String.valueOf(key), "ISO-8859-1");
			URL url = new URL(base_url + getdata);
			URLConnection conn = url.openConnection();
			in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "ISO-8859-1"));

			String inputLine;
			// Every line gets a trailing newline; an empty reply is an empty value, a failure
			// yields null.
			while ((inputLine = in.readLine()) != null) { 
				returned = returned + inputLine + "\n";
			}	
			// drop the trailing line break
			if (returned.length() > 0) {
				// Lines "a" and "b" build "a\nb\n", which is trimmed here to "a\nb".
				returned = returned.substring(0, returned.length() - 1);
			}
			in.close();
			return returned;
		}catch(Exception ex){
			// Any failure returns null rather than throwing.
			returned = null;
			try{ if (in != null) in.close(); }catch(Exception e){}
		}
		return returned;
	}
	
	
	public String put(String key, String value) {
		String returned = "";
		OutputStreamWriter wr = null;
		BufferedReader rd = null;
		try{								
			String pdata = "value=" + URLEncoder.encode(String.valueOf(value), "ISO-8859-1");
			
			String urlString = base_url + "button=store&key=" + URLEncoder.encode(String.valueOf(key), "ISO-8859-1");
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			// Enabling output makes an HTTP connection send a POST.
			conn.setDoOutput(true);
			
			wr = new OutputStreamWriter(conn.getOutputStream(), "ISO-8859-1");
			wr.write(pdata);
			wr.flush();

			rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "ISO-8859-1"));
			String line;
						
			while ((line = rd.readLine()) != null) {
				// Reply lines are joined with no separator, so line breaks are lost.
				returned += line;
			}
			
			rd.close();
			wr.close();
			return returned;
			
		}catch(Exception ex){
			// On failure, null is returned, so it can't pass for a stored value.
			System.out.println("OpenKeyval-Fehler!");
			System.out.println(ex);
			returned = null;
			try{ if (rd != null) rd.close(); }catch(Exception e){}
			try{ if (wr != null) wr.close(); }catch(Exception e){}
		}	
		return returned;
	}
}
