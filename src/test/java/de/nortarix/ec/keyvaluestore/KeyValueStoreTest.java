/*
 * Runs KeyValueStore against the stub server, started as a child java process on port 0 so the OS
 * picks a free port; the URL the server prints first becomes the shared static base_url.
 */
package de.nortarix.ec.keyvaluestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class KeyValueStoreTest {
	static Process server;
	static String url;
	KeyValueStore kvs = new KeyValueStore();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/KeyValueServer.java", "0").start();
		url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		KeyValueStore.base_url = url;
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Test
	public void putThenGetReturnsTheValue() {
		for (String value : new String[] {"Hello\nWorld", "Gr\u00fc\u00dfe", ""}) {
			// Keys come from the value lengths, key11, key6 and key0, so no two values share a
			// key.
			String key = "key" + value.length();
			assertEquals(value.replace("\n", ""), kvs.put(key, value));
			assertEquals(value, kvs.get(key));
		}
	}

	@Test
	public void failedCallsReturnNull() {
		KeyValueStore.base_url = "http://localhost:1/?";
		String got = kvs.get("key");
		String put = kvs.put("key", "value");
		// Restored before asserting, so a failing assertion cannot leave other tests on the bad
		// URL.
		KeyValueStore.base_url = url;
		assertNull(got);
		assertNull(put);
	}
}
