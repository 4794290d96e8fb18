/*
 * Stores a value under a fixed key, reads it back and prints it, or null on failure.
 */
import de.nortarix.ec.keyvaluestore.KeyValueStore;

public class KeyValueStoreTest {
	public static void main(String[]args){
		KeyValueStore kvs = new KeyValueStore();
		String key = "xbMmy2Yg2i99ZeIHJ3DXZ6xuiXSEPDj5JRYE7ki1";
		kvs.put(key, "Hello World!!!");
		String value = kvs.get(key);
		System.out.println(value);
	}

}
