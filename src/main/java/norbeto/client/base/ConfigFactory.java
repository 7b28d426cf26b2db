/*
 * Holds a string-keyed map of objects; because the constructor is private, instances can only be
 * created from inside this class.
 */
package norbeto.client.base;

import java.util.HashMap;

public class ConfigFactory {
    HashMap<String,Object> configMap=new HashMap<String,Object>();
	private  ConfigFactory(){
		
	}
}
